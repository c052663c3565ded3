/*
 * Contrast filter: its value goes to the Filter constructor unchanged.
 */
package lib.capture.core.transform;

public class ContrastFilter extends Filter {

    public ContrastFilter(int value) {
        super(value);
    }
}
