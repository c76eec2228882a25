package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;

class NodeSelectionListener implements ActionListener
{
	final MainWindow owner;
	/** The dialog from the last click, disposed when the next click replaces it. */
	private JDialog nodeDialog;

	NodeSelectionListener(MainWindow owner)
	{
		this.owner = owner;
	}

	/**
	 * Each click makes a new modeless dialog; adding the shared nodeList here moves it out of any
	 * earlier one.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (nodeDialog != null)
			nodeDialog.dispose();
		nodeDialog = new JDialog(owner, "Node Selection", false);
		nodeDialog.setLocationRelativeTo(owner);
		nodeDialog.getContentPane().add(new JScrollPane(owner.nodeList));
		nodeDialog.pack();
		nodeDialog.setVisible(true);
	}
}
