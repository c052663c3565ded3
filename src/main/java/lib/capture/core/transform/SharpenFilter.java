/*
 * Sharpen filter: its value goes to the Filter constructor unchanged.
 */
package lib.capture.core.transform;

public class SharpenFilter extends Filter {

    public SharpenFilter(int value) {
        super(value);
    }
}
