/*
 * Records one step of a route search: the node reached, the node before it, the leg used, and
 * running totals of length and leg count.
 */
package com.allavo.highway;

/**
 * A node in the graph used when finding routes.
 */
class PathNode
{
	final Router owner;
	int serial;
	HighwayNode current;
	HighwayNode previous;
	RouteLeg segment;
	double length;
	int segmentCount;

	PathNode(Router owner, HighwayNode node, PathNode previous, RouteLeg segment)
	{
		this.owner = owner;
		// Takes the next value of Router's shared static counter, so serials follow creation
		// order.
		this.serial = Router.nextId++;
		this.current = node;
		this.segment = segment;
		if (previous == null) {
			length = 0;
			segmentCount = 0;
		}
		else {
			this.previous = previous.current;
			// Totals build on the predecessor, so a previous length of 2.5 plus a leg of 1.0 gives
			// 3.5.
			length = previous.length + this.segment.getLength();
			segmentCount = previous.segmentCount + 1;
		}
	}

	public String toString()
	{
		return "[current: " + current + ", previous: " + previous + ", length: " + length + ", segments: " + segmentCount + "]";
	}
}
