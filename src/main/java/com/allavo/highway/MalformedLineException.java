package com.allavo.highway;

class MalformedLineException extends Exception {
	final HighwayDataLoader owner;

	/**
	 * Keeps the loader that raised the exception as owner; the path becomes the message.
	 */
	MalformedLineException(HighwayDataLoader owner, String path) {
		super(path);
		this.owner = owner;
	}
}
