package com.allavo.highway;

import java.util.Iterator;

/*
 * An iterator class which lets us iterate over the list of road segments in a RouteLeg.
 */
class SegmentIterator implements Iterator {
	int index;
	final RouteLeg leg;

	SegmentIterator(RouteLeg leg) {
		this.leg = leg;
		index = 0;
	}

	public boolean hasNext() {
		if (index < leg.segments.length) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check hasNext first, because reading past the end throws ArrayIndexOutOfBoundsException.
	 */
	public Object next() {
		return leg.segments[index++];
	}

	/**
	 * The iteration is read-only.
	 */
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
