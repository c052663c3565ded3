/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package app.interval.tags;

public interface IntervalTag {
}
