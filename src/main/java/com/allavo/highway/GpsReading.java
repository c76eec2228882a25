/*
 * Holds one GPS reading as plain fields set by the constructor, read back through getters and a
 * debugging string.
 */
package com.allavo.highway;

import java.util.Date;

/**
 * Container for a single GPS reading.
 */
class GpsReading implements GPSEvent
{
	/**
	 * Coordinates are stored exactly as passed in, with no range check or unit conversion here.
	 */
	double latitude;
	double longitude;
	/** Speed. */
	double speed;
	/** Heading. */
	double heading;
	/** Date and time of the reading. */
	Date date;

	public GpsReading(double latitude, double longitude, double speed, double heading, Date date)
	{
		this.latitude = latitude;
		this.longitude = longitude;
		this.speed = speed;
		this.heading = heading;
		this.date = date;
	}

	public double getLatitude()
	{
		return latitude;
	}
	public double getLongitude()
	{
		return longitude;
	}
	public double getHeading()
	{
		return heading;
	}
	public Date getDate()
	{
		// Returns the stored Date itself, so a caller that changes it changes this reading too.
		return date;
	}

	public String toString()
	{
		return "[lat=" + latitude + ", lon=" + longitude + ", heading=" + heading + ", date=" + date + "]";
	}
}
