package com.allavo.highway;

/*
 * A SegmentId variant that adds an integer index value.
 */
public class IndexedSegmentId extends SegmentId {
	private int index;

	private IndexedSegmentId(int id, int index) {
		super(id);
		this.index = index;
	}

	public static IndexedSegmentId of(SegmentId id, int index) {
		return new IndexedSegmentId(id.number, index);
	}

	/**
	 * Equal only when the base SegmentId matches and the index matches.
	 */
	public boolean equals(Object o) {
		IndexedSegmentId iid = (IndexedSegmentId)o;
		return (super.equals(iid) && index == iid.index);
	}

	public int hashCode() {
		// Adds the index so equal objects still get equal hash codes.
		return super.hashCode() + index;
	}

	public String toString() {
		return super.toString() + "." + index;
	}
}
