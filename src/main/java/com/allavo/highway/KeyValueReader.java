package com.allavo.highway;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/*
 * Deals with reading lines of file entries in the form of key/value pairs.
 */
class KeyValueReader {
	final HighwayDataLoader owner;
	private String path;
	private BufferedReader reader;
	private String line;

	KeyValueReader(HighwayDataLoader owner, String path) throws IOException {
		this.owner = owner;
		this.path = path;
		reader = new BufferedReader(new FileReader(path));
		// Reads the first entry now so hasLine is accurate immediately after construction.
		readNextLine();
	}

	/*
	 * Read another line of input, skipping blank lines and comment lines.
	 */
	private void readNextLine() throws IOException {
		// Skips empty lines and lines starting with '#'. A line of spaces is treated as an entry.
		do {
			line = reader.readLine();
			if (line == null) {
				reader.close();
				return;
			}
		} while (line.length() == 0 || line.charAt(0) == '#');

	}

	/*
	 * Return true if there is at least one entry remaining in the file.
	 */
	boolean hasLine() {
		return line != null;
	}

	/*
	 * Read the data from a key/value entry and return an array of two strings.  Index value 0
	 * contains the key contents.
	 */
	String[] readEntry() throws MalformedLineException, IOException {
		if (line == null) {
			return null;
		}
		// Splits at the first colon without trimming, so "a:b:c" gives key "a" and value "b:c".
		int colIdx = line.indexOf(':');
		if (colIdx == -1) {
			reader.close();
			throw new MalformedLineException(owner, path);
		}
		String[] retval = new String[2];
		retval[0] = line.substring(0, colIdx);
		retval[1] = line.substring(colIdx + 1, line.length());

		// Advances only after a successful parse. A line without a colon is not consumed, so it
		// throws again on the next call.
		readNextLine();
		return retval;
	}
}
