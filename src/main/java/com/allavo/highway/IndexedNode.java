package com.allavo.highway;

/*
 * A NodeNumber variant that adds an integer index value.
 */
public class IndexedNode extends NodeNumber {
	private int index;

	private IndexedNode(int id, int index) {
		super(id);
		this.index = index;
	}

	public static IndexedNode of(NodeNumber id, int index) {
		return new IndexedNode(id.number, index);
	}

	/**
	 * Equal only when the base NodeNumber matches and the index matches.
	 */
	public boolean equals(Object o) {
		IndexedNode iid = (IndexedNode)o;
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
