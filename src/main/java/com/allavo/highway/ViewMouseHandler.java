/*
 * Turns mouse input on the highway panel into view changes: a left click picks a start node, a
 * middle click clears both picks, a right click picks an end node once a start exists, dragging
 * pans, and the wheel zooms. Clicks and hovering look for the nearest node within a fixed screen
 * distance converted to map units.
 */
package com.allavo.highway;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

class ViewMouseHandler extends MouseAdapter
{
	final HighwayPanel view;

	ViewMouseHandler(HighwayPanel view)
	{
		this.view = view;
	}

	public void mouseClicked(MouseEvent e)
	{
		int mouseX = e.getX();
		int mouseY = e.getY();
		GeoPoint clickPoint = view.toGeo(mouseX, mouseY);
		// Converts 20 pixels into map units; at scale 100 and zoom 2 the radius is 20 / 200 = 0.1.
		double nodeRadius = 20.0 / (view.scale * view.zoom);
		HighwayNode clickedNode = view.model.nearestNode(clickPoint, nodeRadius);
		switch (e.getButton()) {
			case MouseEvent.BUTTON1:
				if (clickedNode != null) {
					// The old start node's overlay is removed before the new one is added, so only
					// one start marker shows.
					if (view.selectedFrom != null) {
						view.removeOverlay(view.selectedFrom);
					}
					view.selectedFrom = clickedNode;
					view.addOverlay(clickedNode);
				}
				break;
			case MouseEvent.BUTTON2:
				if (view.selectedFrom != null) {
					view.removeOverlay(view.selectedFrom);
				}
				if (view.selectedTo != null) {
					view.removeOverlay(view.selectedTo);
				}
				view.selectedFrom = null;
				view.selectedTo = null;
				break;
			case MouseEvent.BUTTON3:
				// A right click does nothing until a start node is chosen, or when no node is near
				// the click.
				if (clickedNode != null && view.selectedFrom != null) {
					if (view.selectedTo != null) {
						view.removeOverlay(view.selectedTo);
					}
					view.selectedTo = clickedNode;
					view.addOverlay(clickedNode);
				}
				break;
		}
	}

	public void mousePressed(MouseEvent e)
	{
		int mouseX = e.getX();
		int mouseY = e.getY();
		// Stores the press point in map units so mouseDragged can measure movement from it.
		view.anchor = view.toGeo(mouseX, mouseY);
	}

	public void mouseMoved(MouseEvent e)
	{
		int mouseX = e.getX();
		int mouseY = e.getY();
		GeoPoint hoverPoint = view.toGeo(mouseX, mouseY);
		double nodeRadius = 20.0 / (view.scale * view.zoom);
		HighwayNode hoverNode = view.model.nearestNode(hoverPoint, nodeRadius);
		view.setHoverNode(hoverNode);
	}

	public void mouseDragged(MouseEvent e)
	{
		int mouseX = e.getX();
		int mouseY = e.getY();
		GeoPoint newAnchor = view.toGeo(mouseX, mouseY);
		double latitudeDifference = newAnchor.getLatitude() - view.anchor.getLatitude();
		double longitudeDifference = newAnchor.getLongitude() - view.anchor.getLongitude();
		// Moves the center against the mouse's movement in map units, so the map follows the drag.
		view.setCenter(new GeoPoint(view.center.getLatitude() - latitudeDifference, view.center.getLongitude() - longitudeDifference));
	}

	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Each notch scales zoom by 0.9 to that power: a rotation of 1 gives 0.9, and a rotation
		// of -2 gives about 1.235.
		double zoomChange = Math.pow(0.9, e.getWheelRotation());
		view.zoom *= zoomChange;
		view.dirty = true;
		view.repaint();
	}
}
