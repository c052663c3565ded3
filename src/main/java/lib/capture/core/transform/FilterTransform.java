package lib.capture.core.transform;

/**
 * Applies one filter as a transform.
 */
public class FilterTransform implements Transform {
    public FilterTransform(Filter filter) {
    }
}
