/*
 * Wraps a highway node for list display, showing and sorting each item by the node's label.
 */
package com.allavo.highway;

class NodeListItem implements Comparable
{
	HighwayNode node;
	final MainWindow owner;

	public NodeListItem(MainWindow owner, HighwayNode node)
	{
		this.owner = owner;
		this.node = node;
	}

	public String toString()
	{
		return node.getLabel();
	}

	public int compareTo(Object other)
	{
		// Ordering is String.compareTo, so an uppercase "Z" sorts before a lowercase "a".
		return node.getLabel().compareTo(((NodeListItem)other).node.getLabel());
	}
}
