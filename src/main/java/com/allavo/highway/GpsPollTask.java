package com.allavo.highway;

import java.util.TimerTask;

/**
 * Timer task used to poll a GPS device.
 */
class GpsPollTask extends TimerTask
{
	final GPSDevice device;

	GpsPollTask(GPSDevice device)
	{
		this.device = device;
	}

	/**
	 * When scheduled on a java.util.Timer, tick() runs on the timer's thread, not Swing's.
	 */
	public void run()
	{
		device.tick();
	}
}
