/*
 * Stand-in for the timer of the outside core utility library, which can't be had: counts from
 * the moment it is made.
 */
package com.cydevia.core.util;

public class MeasureTime {
	protected long start = System.currentTimeMillis();

	/**
	 * The time since construction, e.g. "125 ms".
	 */
	public String toString() {
		return (System.currentTimeMillis() - start) + " ms";
	}
}
