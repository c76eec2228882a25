/*
 * Multiplies the map zoom by a fixed factor on each click. MainWindow uses 2.0 for Zoom In and 0.5
 * for Zoom Out.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Zoom In/Out click handler.
 */
class ZoomListener implements ActionListener {

	final MainWindow frame;
	double factor;
	
	ZoomListener(MainWindow frame, double factor) {
		this.frame = frame;
		this.factor = factor;
	}
	
	public void actionPerformed(ActionEvent event) {
		frame.mapView.setZoom(frame.mapView.getZoom() * this.factor);
	}

} // ZoomListener
