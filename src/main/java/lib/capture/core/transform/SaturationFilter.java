/*
 * Saturation filter: its value goes to the Filter constructor unchanged.
 */
package lib.capture.core.transform;

public class SaturationFilter extends Filter {

    public SaturationFilter(int value) {
        super(value);
    }
}
