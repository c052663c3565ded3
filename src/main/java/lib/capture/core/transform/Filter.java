package lib.capture.core.transform;

/**
 * A picture filter of one strength value.
 */
public abstract class Filter {

    public final int value;

    protected Filter(int value) {
        this.value = value;
    }
}
