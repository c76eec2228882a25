package com.allavo.highway;

import java.util.Iterator;

/**
 * One leg of a multi-leg route.
 */
class RouteLeg {

	//
	// ivars
	//
	
	/** The starting node of the route. */
	private HighwayNode start;
	
	/** The ending node of the route. */
	private HighwayNode end;
	
	/** array of RoadSegment covered by this route leg.
	 */
	RoadSegment[] segments;
	
	/** Driving directions and other metadata about this route leg.
	 */
	private AttributeMap tags = new AttributeMap();
	
	/** Length of this leg, in miles.
	 */
	private double length;
	
	/** Whether or not the segment is reversed from its original orientation.
	 */
	private boolean reversed;
	
	//
	// methods
	//
	
	/**
	 * Constructs a leg of a computed route.
	 */
	RouteLeg(RoadSegment[] segments) {
		// The array is kept as given; getFirstPoint and getLastPoint need at least one segment.
		this.segments = segments;
	}
	
	/**
	 * Sets the starting node of the route.
	 */
	void setStart(HighwayNode start) {
		this.start = start;
	}
	
	/** Sets the ending node of the route. */
	void setEnd(HighwayNode end) {
		this.end = end;
	}

	/** Associates an arbitrary value with a tag. */
	void putTag(AttributeName key, Object value) {
		this.tags.put(key, value);
	}

	/**
	 * Sets the walking/driving distance of the leg.
	 */
	void setLength(double length) {
		this.length = length;
	}
	
	/**
	 * Sets whether or not the segment is reversed from its original orientation.
	 */
	void setReversed(boolean reversed) {
		this.reversed = reversed;
	}
	
	/**
	 * Returns the walking/driving distance of the leg.
	 */
	double getLength() {
		return this.length;
	}
	
	/**
	 * Returns whether or not the segment is reversed from its original orientation.
	 */
	boolean isReversed() {
		return this.reversed;
	}
	
	/**
	 * Returns the starting node of the route.
	 */
	HighwayNode getStart() {
		return this.start;
	}
	
	/**
	 * Returns the ending node of the route.
	 */
	HighwayNode getEnd() {
		return this.end;
	}
	
	/**
	 * Gets a tagged property value of the route.
	 */
	Object getTag(AttributeName key) {
		return this.tags.get(key);
	}
	
	/**
	 * Returns the first point of the route leg.
	 */
	GeoPoint getFirstPoint() {
		// Throws ArrayIndexOutOfBoundsException when the segment array is empty.
		return segments[0].getStart();
	}
	
	/**
	 * Returns the last point of the route leg.
	 */
	GeoPoint getLastPoint() {
		return segments[segments.length-1].getEnd();
	}
	
	/**
	 * Returns an Iterator over the points in the route leg.
	 */
	Iterator pointIterator() {
		return new SegmentIterator(this);
	}

	/**
	 * Returns a human-readable description of the route leg.
	 * @param flip Reverse the start and end points?
	 */
	public String describe(boolean flip) {
		String desc;
		// start and end must both be set, or toString() here throws NullPointerException. flip
		// swaps only their order in the text.
		if (!flip)
			desc = this.start.toString() + " to " + this.end.toString();
		else
			desc = this.end.toString() + " to " + this.start.toString();
		// Tag values must be Strings or these casts throw ClassCastException.
		String roadName = (String)this.tags.get(AttributeName.intern("lname"));
		String sign = (String)this.tags.get(AttributeName.intern("sign1"));
		// Sign fallback order is sign1, sign2, sign3; an empty string counts as absent.
		if (sign == null || sign.equals(""))
			sign = (String)this.tags.get(AttributeName.intern("sign2"));
		if (sign == null || sign.equals(""))
			sign = (String)this.tags.get(AttributeName.intern("sign3"));
		// With sign "I-5" and road name "Main St": "A to B via I-5 (Main St) (3.2 miles)". With
		// only the road name: "A to B via Main St (3.2 miles)".
		if (sign != null && !sign.equals("")) {
			desc += " via " + sign;
			if (roadName != null && !roadName.equals(""))
				desc += " (" + roadName + ")";
		} else
			if (roadName != null && !roadName.equals(""))
				desc += " via " + roadName;
		// Printed unrounded, so a length of 3.0 shows as "3.0 miles".
		desc += " (" + this.getLength() + " miles)";
		return desc;
	}
	
	/**
	 * Returns a human-readable description of the route leg.
	 */
	public String toString() {
		return this.describe(false);
	}
	
}
