/*
 * Brightness filter: its value goes to the Filter constructor unchanged.
 */
package lib.capture.core.transform;

public class BrightnessFilter extends Filter {

    public BrightnessFilter(int value) {
        super(value);
    }
}
