package com.allavo.highway;

/*
 * Prints every GPS event it receives.
 */
class GpsEventPrinter implements GPSListener {
	/**
	 * Prints one line per event, using the event's toString.
	 */
	public void processEvent(GPSEvent evt) {
		System.out.println(evt);
	}
}
