/*
 * Loads a road database file into a new RoadNetwork and then gives that network to the window. A
 * path ending in .nodes goes to HighwayDataLoader as a base name; any other path is opened and
 * parsed by HighwayXmlLoader. Errors are shown in a dialog.
 */
package com.allavo.highway;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.swing.JOptionPane;

/**
 * Thread that loads a road database file.
 */
class DatabaseLoader implements Runnable {
	
	final OpenFileAction action;
	private final File databaseFile;
	
	DatabaseLoader(OpenFileAction action, File databaseFile) {
		this.action = action;
		this.databaseFile = databaseFile;
	}
	
	public void run() {
		RoadNetwork data = new RoadNetwork();
		String fileName = this.databaseFile.getAbsolutePath();
		boolean isNodeFormat = false;
		if (fileName.endsWith(".nodes")) {
			// For example, "/maps/usa.nodes" becomes "/maps/usa", which is the base name that
			// loadAll receives.
			fileName = fileName.substring(0, fileName.lastIndexOf(".nodes"));
			isNodeFormat = true;
		}
		try {
			if (isNodeFormat) {
				new HighwayDataLoader(data, action.window.getContentPane()).loadAll(fileName);
			} else {
				FileInputStream fi = new FileInputStream(this.databaseFile);
				new HighwayXmlLoader(fi, data, action.window.getContentPane()).parse();
			}
		} catch (FileNotFoundException e) {
			JOptionPane.showMessageDialog(action.window.getContentPane(), "The selected database was not found: " + e.getMessage()); 
		} catch (Exception e) {
			JOptionPane.showMessageDialog(action.window.getContentPane(), "An error occurred while reading the selected database: " + e.getMessage());
			e.printStackTrace();
		}
		// This runs even after an error, so the window still gets this network.
		action.window.setData(data);
	}

} // DatabaseLoader
