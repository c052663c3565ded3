/*
 * Checks that IntervalLengthComparator orders [start, end] pairs by end − start, longest first;
 * the lengths here are 8, 5, 2 and 0.
 */
package app.interval.sort

import org.junit.Assert.assertEquals
import org.junit.Test

class IntervalLengthComparatorTest {

    @Test
    fun longerIntervalsSortFirst() {
        val intervals = listOf(intArrayOf(2, 4), intArrayOf(0, 5), intArrayOf(1, 9), intArrayOf(7, 7))
        val sorted = intervals.sortedWith(IntervalLengthComparator(SortOptions()))
        assertEquals(listOf(listOf(1, 9), listOf(0, 5), listOf(2, 4), listOf(7, 7)), sorted.map { it.toList() })
    }
}
