package app.interval.sort;

/**
 * Options handed to IntervalLengthComparator, which orders by length whatever they hold.
 */
public class SortOptions {
}
