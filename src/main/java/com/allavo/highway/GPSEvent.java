package com.allavo.highway;

import java.util.Date;

/**
 * Interface for a GPS position and direction notification.
 */
public interface GPSEvent {
	
	/**
	 * Returns the latitude of the current reading.
	 * @return double latitude coordinate
	 */
	public double getLatitude();

	/**
	 * Returns the longitude of the current reading.
	 * @return double longitude coordinate
	 */
	public double getLongitude();
	
	/**
	 * Returns the heading of the current reading.
	 * @return double heading in degrees
	 */
	public double getHeading();
	
	/**
	 * Returns the date and time of the current reading.
	 * @return Date object containing the time of the reading.
	 */
	Date getDate();
	
	/**
	 * Returns a human-readable string representing the event.
	 */
	public String toString();
	
}
