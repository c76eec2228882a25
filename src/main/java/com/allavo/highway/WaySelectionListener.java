package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

class WaySelectionListener implements ActionListener
{
	final MainWindow owner;
	/** The dialog from the last click, disposed when the next click replaces it. */
	private JDialog wayDialog;

	WaySelectionListener(MainWindow owner)
	{
		this.owner = owner;
	}

	/**
	 * Each click makes a new modeless dialog; the shared wayList is moved into it from any
	 * earlier one.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (wayDialog != null)
			wayDialog.dispose();
		wayDialog = new JDialog(owner, "Way Selection", false);
		wayDialog.setLocationRelativeTo(owner);
		wayDialog.getContentPane().add(new JScrollPane(owner.wayList));
		wayDialog.pack();
		wayDialog.setVisible(true);
	}
}
