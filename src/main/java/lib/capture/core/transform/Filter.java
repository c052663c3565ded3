package lib.capture.core.transform;

/**
 * A picture filter of one strength value.
 */
public abstract class Filter {
    protected Filter(int value) {
    }
}
