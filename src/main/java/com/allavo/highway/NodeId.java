package com.allavo.highway;

/*
 * The ID of a highway node, held as the string that the data files give it.
 */
class NodeId {
	private final String id;

	NodeId(String id) {
		this.id = id;
	}

	/**
	 * Equal when both hold the same ID string.
	 */
	public boolean equals(Object o) {
		return o instanceof NodeId && id.equals(((NodeId)o).id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}
}
