package com.allavo.highway;

/*
 * The number of a road segment, or of the way that the segment belongs to.
 */
class SegmentId {
	final int number;

	SegmentId(int number) {
		this.number = number;
	}

	/**
	 * Equal when both hold the same number.
	 */
	public boolean equals(Object o) {
		return o instanceof SegmentId && number == ((SegmentId)o).number;
	}

	public int hashCode() {
		return number;
	}

	public String toString() {
		return Integer.toString(number);
	}
}
