package lib.capture.core.transform;

/**
 * A picture transform; filters are wrapped into one by FilterTransform and transforms are joined
 * by ChainTransform and ChainAllTransform.
 */
public interface Transform {
}
