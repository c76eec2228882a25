/*
 * Asks for a database file through a chooser that opens in the working directory and is filtered
 * by DatabaseFileFilter, then loads the file on a new thread so the event thread stays free;
 * cancelling loads nothing.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

class OpenFileAction implements ActionListener {
	final MainWindow window;

	OpenFileAction(MainWindow window) {
		this.window = window;
	}

	public void actionPerformed(ActionEvent evt)
	{
		String dirName = System.getProperties().getProperty("user.dir");
		JFileChooser chooser = new JFileChooser(dirName);
		chooser.setFileFilter(new DatabaseFileFilter(this));
		int result = chooser.showOpenDialog(window.getContentPane());
		if (result != JFileChooser.APPROVE_OPTION) {
			return;
		}

		File selectedFile = chooser.getSelectedFile();
		Thread openThread = new Thread(new DatabaseLoader(this, selectedFile));
		openThread.start();
	}
}
