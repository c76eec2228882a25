/*
 * When a way is picked in the owner's list, adds an overlay on the map view for each leg the data
 * returns for that sign.
 */
package com.allavo.highway;

import java.util.Enumeration;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class WayListListener implements ListSelectionListener
{
	final MainWindow owner;

	WayListListener(MainWindow owner)
	{
		this.owner = owner;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		int waySelected = owner.wayList.getSelectedIndex();
		// getSelectedIndex returns -1 when nothing is selected, which is skipped; earlier overlays
		// stay, so selections build up.
		if (waySelected >= 0) {
			String selectedSign = (String)owner.wayList.getModel().getElementAt(waySelected);
			for (Enumeration en = owner.data.findSegmentsBySign(selectedSign); en.hasMoreElements(); ) {
				RouteLeg segment = (RouteLeg)en.nextElement();
				owner.mapView.addOverlay(segment);
			}
		}
	}
}
