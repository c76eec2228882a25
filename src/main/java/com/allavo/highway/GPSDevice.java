package com.allavo.highway;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import javax.swing.JButton;
import javax.swing.JOptionPane;

/**
 * Simulated GPS monitor.
 */
public class GPSDevice {
	
	//
	// ivars
	//
	
	/** The application frame. */
	MainWindow window;
	
	/** Registered GPS event listeners. */
	private List listeners = new ArrayList();
	
	/** Current location, in latitude/longitude. */
	private GeoPoint position = null;
	
	/** Current speed, in degrees per update. */
	private double speed = 0.0;
	
	/** Current heading, in degrees. */
	private double heading;
	
	/** Periodic update notifier. */
	Timer timer = new Timer();
	
	/** Route being followed. Null if not navigating. */
	List route;
	
	/** Index into the route of the start node of the current segment. */
	int routeIndex;
	
	//
	// methods
	//
	
	/**
	 * Creates the GPS device.
	 */
	public GPSDevice(String mapFileName) {
		// Ticks start at once, before the window exists. tick does nothing while position is null,
		// and position stays null until driving starts.
		timer.scheduleAtFixedRate(new GpsPollTask(this), 0, 1000);
		
		// Create the application window.
		RoadNetwork network = new RoadNetwork();
		window = new MainWindow(network);
		JButton drive = new JButton("Drive");
		drive.addActionListener(new GpsEnableListener(this));
		JButton stop = new JButton("Stop");
		stop.addActionListener(new GpsStopAction(this));
		window.addControl(drive);
		window.addControl(stop);
		
		// Open the requested .osm file.
		InputStream fi =
			this.getClass().getClassLoader().getResourceAsStream(mapFileName);
		if (fi == null) {
			try { fi = new FileInputStream(new File(mapFileName)); }
			catch (FileNotFoundException e) {
				System.out.println("File not found: " + mapFileName);
				timer.cancel();
				throw new IllegalArgumentException(mapFileName);
			}
		}
		try {
			new HighwayXmlLoader(fi, network, window).parse();
		} catch (Exception e) {
			System.out.println("Error reading map data: " + e);
			timer.cancel();
			throw new RuntimeException("Error reading map data", e);
		}
		window.setData(network);
		
		// Show the window.
		window.pack();
		window.setVisible(true);
	}
	
	/**
	 * Creates the GPS device for default map region.
	 */
	public GPSDevice() {
		// Resolved on the classpath or else relative to the working directory.
		this("DATA/usb.osm");
	}
	
	/**
	 * Adds an event listener to receive GPS updates.
	 */
	public void addListener(GPSListener listener) {
		// No duplicate check: a listener added twice receives every event twice.
		this.listeners.add(listener);
	}

	/**
	 * Adds an event listener to receive GPS updates.
	 */
	public void addGPSListener(GPSListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * Removes an event listener.
	 */
	public void removeGPSListener(GPSListener listener) {
		this.listeners.remove(listener);
	}
	
	/**
	 * Sets the GPS reading mode.
	 */
	public synchronized void setDriving(boolean driving) {
		if (driving) {
			// Start driving. Retrieve the route for execution.
			
			// Get route from planner.
			List r = window.getRoute();
			// Position resets to the route's first point only when a different route object is
			// given. Resuming the same route continues from where the car stopped.
			if (this.route == null || this.route != r)
				position = null;	// force reset
			this.route = r;
			// If a route of at least two points, set initial speed/heading
			if (route != null && route.size() > 1) {
				// Use the first point in the route if we haven't set the
				// current position.
				if (position == null) {
					routeIndex = 0;
					position = (GeoPoint)route.get(routeIndex);
				}
				// 1/7200 degree per one-second tick, so 3600 ticks cover 0.5 degree.
				speed = 0.0001388888888888889;
				GeoPoint target = (GeoPoint)route.get(routeIndex + 1);
				heading = position.bearingTo(target);
				System.out.println("Start driving");
			} else {
				JOptionPane.showMessageDialog(window, "There is no route to follow.");
			}
		} else {
			System.out.println("Stop driving");
			speed = 0.0;
		}
	}

	//
	// private utilities
	//
	
	/**
	 * Periodic update. Generates a GPS event with the current position
	 * of the imaginary car.
	 */
	final synchronized void tick() {
		if (position != null) {
			// Create the event.
			Date now = new Date();
			// Reports the position from before this tick's move.
			GPSEvent event = new GpsReading(position.getLatitude(), position.getLongitude(), speed, heading, now);
			System.out.println(event);
			
			// Notify listeners.
			for (Iterator it = this.listeners.iterator(); it.hasNext(); ) {
				// Runs on the timer thread; a slow listener delays every later tick.
				GPSListener listener = (GPSListener)it.next();
				listener.processEvent(event);
			}
			
			// Update the map.
			this.window.highlight(position);
			
			// Update the car's location.
			double theta = Math.toRadians(heading + 90.0);
			double dY = speed * Math.sin(theta);
			double dX = speed * Math.cos(theta);
			GeoPoint oldPos = position;
			position = new GeoPoint(position.getLatitude() + dY, position.getLongitude() + dX);

			if (route != null && speed > 0.0) {
				// Check to see if we've gone past our current target
				// (the distance to it no longer decreases). A stopped car passes no target.
				GeoPoint target = (GeoPoint)route.get(routeIndex + 1);
				double d_old = oldPos.distanceTo(target);
				double d_new = position.distanceTo(target);
				// Also true when the distances are equal or NaN. The target counts as passed once
				// the distance stops shrinking, and the car is not snapped onto it.
				if (!(d_new < d_old)) {
					routeIndex++;
					// Stopping sets speed to 0 but keeps the position, so later ticks keep
					// publishing the final point.
					if (routeIndex + 1 >= route.size()) {
						System.out.println("Route exhausted -- stopping");
						route = null;
						setDriving(false);
					} else {
						target = (GeoPoint)route.get(routeIndex + 1);
						heading = position.bearingTo(target);
						System.out.println("new target: " + target + ", dist: " + position.distanceTo(target) + ", heading: " + heading);
					}
				}
			}
			
		}
	}
	
	
	//
	// MAIN PROGRAM
	//
	
	public static void main(String[] argv) {
		GPSDevice gps = new GPSDevice();
		gps.addListener(new GpsEventPrinter());
	}
	
	
}
