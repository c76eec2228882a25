package com.allavo.highway;

class MalformedLineException extends Exception {
	final HighwayDataLoader owner;

	/**
	 * Keeps the loader that raised the exception as owner.
	 */
	MalformedLineException(HighwayDataLoader owner, String path) {
		super();
		this.owner = owner;
	}
}
