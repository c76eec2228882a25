package com.allavo.highway;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Limits the file selection to directories and .nodes/.osm highway data files.
 */
class DatabaseFileFilter extends FileFilter {

	final OpenFileAction controller;
	
	DatabaseFileFilter(OpenFileAction controller) {
		this.controller = controller;
	}

	public boolean accept(File f) {
		// Directories must pass so the chooser can open them; the suffix match is case-sensitive.
		return f.isDirectory() || f.getName().endsWith(".nodes") || f.getName().endsWith(".osm");
	}

	public String getDescription() {
		return "Highway database files";
	}

} // DatabaseFileFilter
