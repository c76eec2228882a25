package com.allavo.highway;

/**
 * A point anywhere on Earth, expressed in geographic coordinates.
 * The space is defined by a latitude/longitude coordinate system.
 */
class GeoPoint
{
	/** The latitude. */
	private double latitude;
	/** The longitude. */
	private double longitude;

	/**
	 * Constructor.
	 *
	 * @param latitude  The latitude of the point.
	 * @param longitude  The longitude of the point.
	 */
	GeoPoint(double latitude, double longitude)
	{
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/**
	 * Returns the latitude of the point.
	 *
	 * @return The latitude of the point.
	 */
	public double getLatitude()
	{
		return latitude;
	}

	/**
	 * Returns the longitude of the point.
	 *
	 * @return The longitude of the point.
	 */
	public double getLongitude()
	{
		return longitude;
	}

	/**
	 * Returns the distance to another point, in miles.
	 * This make use of an approximation that assumes the earth is flat,
	 * with a spheroidal curvature.  This approximation works reasonably
	 * well for points which are close to one another.
	 *
	 * @param other  The other point.
	 *
	 * @return  The distance from us to the other point, in miles.
	 */
	public double distanceTo(GeoPoint other)
	{
		double lat1 = getLatitude();
		double lon1 = getLongitude();
		double lat2 = other.getLatitude();
		double lon2 = other.getLongitude();

		lat1 = Math.toRadians(lat1);
		lon1 = Math.toRadians(lon1);
		lat2 = Math.toRadians(lat2);
		lon2 = Math.toRadians(lon2);

		// The longitude difference is later scaled by the cosine of the mean latitude, so at 60
		// degrees an east-west degree counts half a north-south one. Longitudes are not wrapped,
		// so points either side of 180 come out nearly a full circle apart.
		double dLat = lat2 - lat1;
		double dLon = lon2 - lon1;

		// Angles are in RADIANS; distance in MILES.

		dLon *= Math.cos(0.5 * (lat1 + lat2));
		// One degree of latitude, 0.017453 radians, gives about 69.09 miles.
		return 3958.761 * Math.sqrt(dLat*dLat + dLon*dLon);
	}

	/**
	 * Returns the bearing from us to another point, in degrees.
	 * Uses the simple formulation that treats the earth as a plane.
	 *
	 * @param other  The other point.
	 * @return  The bearing to the other point, in degrees.
	 */
	public double bearingTo(GeoPoint other)
	{
		// Works on raw degrees: due north gives 0, due east -90, due west 90, due south -180;
		// results are not normalised.
		return Math.toDegrees(Math.atan2(other.getLatitude() - getLatitude(), other.getLongitude() - getLongitude())) - 90.0;
	}

	/**
	 * Returns a string sufficient for debugging.
	 * The string contains the latitude and longitude,
	 * both in decimal degrees.
	 */
	public String toString()
	{
		return "(" + latitude + " lat, " + longitude + " long)";
	}
}
