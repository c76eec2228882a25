/*
 * Answers each action event by calling setDriving(true) on the GPS device given to the
 * constructor.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GpsEnableListener implements ActionListener
{
	final GPSDevice device;

	GpsEnableListener(GPSDevice device)
	{
		this.device = device;
	}

	public void actionPerformed(ActionEvent e)
	{
		device.setDriving(true);
	}
}
