package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/*
 * Stops simulated driving along the selected route segments.
 */
class GpsStopAction implements ActionListener {
	final GPSDevice device;

	GpsStopAction(GPSDevice device) {
		this.device = device;
	}

	/**
	 * This always stops driving; it never turns driving back on.
	 */
	public void actionPerformed(ActionEvent evt) {
		device.setDriving(false);
	}
}
