/*
 * Answers each action event by resetting the owner window's map view.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener
{
	final MainWindow owner;

	ResetListener(MainWindow owner)
	{
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e)
	{
		owner.mapView.reset();
	}
}
