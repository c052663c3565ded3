package lib.capture.core.transform;

/**
 * Applies one filter as a transform.
 */
public class FilterTransform implements Transform {

    public final Filter filter;

    public FilterTransform(Filter filter) {
        this.filter = filter;
    }
}
