package com.allavo.highway;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * A location on the highway; either the end of a segment, an interchange, etc.
 */
class HighwayNode implements Shaped
{
	/** The location of the node. */
	private GeoPoint position;
	/** The node ID for this node. */
	private NodeId nodeId;
	/** The label for this node, if it has one; otherwise, null. */
	private String label;

	/**
	 * Constructor.
	 *
	 * @param nodeId  The node ID for this node.
	 */
	HighwayNode(NodeId nodeId)
	{
		// Position and label stay null until set; toString and getShape need a position.
		this.nodeId = nodeId;
	}

	/**
	 * Indicates whether or not this node represents the same node. 
	 * This is true if and only if the node ID of the other matches ours.
	 * 
	 * @param other  The other node to check against.
	 * @return True if both nodes are the same node, false if not.
	 */
	public boolean sameNodeAs(HighwayNode other)
	{
		// Only nodeId counts, not position or label; a null other throws NullPointerException.
		return nodeId.equals(other.nodeId);
	}

	/**
	 * Agrees with sameNodeAs by hashing nodeId alone; equals is inherited from Object.
	 */
	public int hashCode()
	{
		return nodeId.hashCode();
	}

	/**
	 * Returns the location of the node.
	 *
	 * @return  The location, as a GeoPoint.
	 */
	GeoPoint getPosition()
	{
		return position;
	}

	/**
	 * Returns the node's label.
	 * If the node has no label, returns null.
	 *
	 * @return  The node's label, or null if it has none.
	 */
	String getLabel()
	{
		return label;
	}

	/**
	 * Sets the location of the node.
	 *
	 * @param position  The node's new location.
	 */
	void setPosition(GeoPoint position)
	{
		this.position = position;
	}

	/**
	 * Sets the label for this node.
	 *
	 * @param label  The new label.
	 */
	void setLabel(String label)
	{
		this.label = label;
	}

	/**
	 * Returns a shape representing the location of this node.
	 * This method implements the Shaped interface.
	 *
	 * @return  The node's shape, as a Shape.
	 */
	public Shape getShape()
	{
		// Ellipse2D takes x first, so latitude is x: a circle 0.2 degrees wide centred on the
		// node, e.g. at (40, -75) its box starts at (39.9, -75.1).
		return new Ellipse2D.Double(position.getLatitude() - 0.1, position.getLongitude() - 0.1, 0.2, 0.2);
	}

	/**
	 * Returns a string that represents this node.
	 * The resulting string contains the node ID, label (if any),
	 * and coordinates.
	 *
	 * @return  The string representation.
	 */
	public String toString()
	{
		String str = nodeId.toString();
		// Null and empty labels are both left out.
		if (label != null && !label.equals("")) str += " " + label + " ";
		str += position.toString();
		return str;
	}
}
