/*
 * Ends the whole JVM with exit status 0 whenever the bound action fires.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitAction implements ActionListener {
	final MainWindow window;

	ExitAction(MainWindow window) {
		this.window = window;
	}

	public void actionPerformed(ActionEvent evt) {
		System.exit(0);
	}
}
