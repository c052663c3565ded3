package lib.capture.core.transform;

/**
 * Applies the given transforms one after another.
 */
public class ChainTransform implements Transform {
    public ChainTransform(Transform[] transforms) {
    }
}
