package com.allavo.highway;

/**
 * One segment of road, belonging to a larger RouteLeg.
 * Unlike a larger RouteLeg such as a highway segment, a RoadSegment has
 * no labels or other information.
 */
class RoadSegment
{
	/** The start of the segment. */
	private GeoPoint start;
	/** The end of the segment. */
	private GeoPoint end;
	
	/**
	 * Constructor.
	 * 
	 * @param start  The start of the segment, as a GeoPoint.
	 * @param end  The end of the segment, as a GeoPoint.
	 */
	RoadSegment(GeoPoint start, GeoPoint end)
	{
		// Points are kept as given; a null start or end makes length() throw NullPointerException.
		this.start = start;
		this.end = end;
	}
	
	/**
	 * Returns the start of the segment.
	 * 
	 * @return  The start, as a GeoPoint.
	 */
	GeoPoint getStart()
	{
		return start;
	}
	
	/**
	 * Returns the end of the segment.
	 * 
	 * @return  The end, as a GeoPoint.
	 */
	GeoPoint getEnd()
	{
		return end;
	}
	
	/**
	 * Returns the length of the segment, in miles.
	 * This simply calls the distanceTo method on the start node.
	 * 
	 * @return  The length of the segment, in miles.
	 */
	double length()
	{
		// Recomputed on each call with GeoPoint's flat approximation, in miles, so it is close
		// only for short segments.
		return start.distanceTo(end);
	}
	
	/**
	 * Returns a string sufficient for debugging.
	 * The string contains the starting and ending points,
	 * as lat-longs.
	 * 
	 * @return  The string representation.
	 */
	public String toString()
	{
		return start + " --> " + end;
	}
}
