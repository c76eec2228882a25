package com.allavo.highway;

/**
 * Event handler for GPSEvent notifications.
 */
public interface GPSListener {
	
	/**
	 * Processes a single GPS notification event.
	 * This method cannot block, or the device will stop publishing GPS events.
	 */
	void processEvent(GPSEvent event);
	
}
