package lib.capture.core.transform;

/**
 * Applies every one of the given transforms.
 */
public class ChainAllTransform implements Transform {
    public ChainAllTransform(Transform[] transforms) {
    }
}
