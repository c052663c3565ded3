package app.interval.sort;

import java.util.Comparator;

/**
 * Orders intervals by length, longest first.
 */
public class IntervalLengthComparator implements Comparator<int[]> {
    public IntervalLengthComparator(SortOptions sortOptions) {
    }

    /**
     * Length is index 1 minus index 0; for [0,5] and [2,4], 2 - 5 = -3, so [0,5] sorts first.
     */
    @Override
    public int compare(int[] firstInterval, int[] secondInterval) {
        // positive when the second interval is longer, so longer intervals sort first
        return (secondInterval[1] - secondInterval[0]) - (firstInterval[1] - firstInterval[0]);
    }
}
