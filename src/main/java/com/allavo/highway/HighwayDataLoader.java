package com.allavo.highway;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.ProgressMonitor;

/**
 * Loads data files into a RoadNetwork object.
 * Multiple files are loaded: the nodes file, segments file,
 * and several attribute files (one for each segment attribute).  A progress dialog keeps
 * the user informed.  The input files must all be properly-formatted text files; attempted
 * to read them raise an IOException if the file doesn't exist, and MalformedLineException
 * if the file isn't properly-formatted.
 */
class HighwayDataLoader
{
	/** The RoadNetwork object we load data into. */
	private RoadNetwork highway;
	/** The parent component, for displaying the progress bar. */
	private Component parent;
	/** A progress meter, for showing the loading progress. */
	private ProgressMonitor progress;
	/** List of the attributes we're currently configured to understand. */
	private final String[] attributeNames = {"sign1", "sign2", "sign3", "lname", "miles", "factype"};

	/**
	 * Constructor.
	 *
	 * @param highway  The RoadNetwork object to load the file into.
	 * @param parent  The parent component, for the progress bar.
	 */
	HighwayDataLoader(RoadNetwork highway, Component parent)
	{
		this.highway = highway;
		this.parent = parent;
	}

	/**
	 * Loads all of the highway data files.
	 * All data files (nodes, segments, and attributes) are found
	 * by appending an extension to the basePath parameter.
	 * The nodes file will be named (basePath).nodes, etc.
	 * While loading it displays a progress dialog.
	 *
	 * @param basePath  The base pathname of the files to load, without extensions.
	 *
	 * @exception MalformedLineException  Thrown if any of the data files are malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadAll(String basePath) throws MalformedLineException, IOException
	{
		// The maximum is four fixed files plus one step per attribute file; with six attributes
		// the bar runs from 0 to 10.
		progress = new ProgressMonitor(parent, "Reading highway data files", null, 0, 4 + attributeNames.length);
		progress.setProgress(0);
		progress.setNote("nodes file...");
		// loadSegments numbers lists 1, 2, 3...; the from-node, to-node and attribute files refer
		// to segments by those numbers.
		loadNodes(basePath + ".nodes");
		progress.setProgress(1);
		progress.setNote("segments file...");
		loadSegments(basePath + ".segments");
		progress.setProgress(2);
		progress.setNote("'from nodes' file...");
		loadFromNodes(basePath + ".fnode");
		progress.setProgress(3);
		progress.setNote("'to nodes' file...");
		loadToNodes(basePath + ".tnode");
		progress.setProgress(4);
		// Each attribute file is basePath plus its name, e.g. base.sign1; progress reaches 4 + i +
		// 1 after file i.
		for (int i = 0; i < attributeNames.length; i++) {
			String propName = attributeNames[i];
			AttributeName attrName = AttributeName.intern(propName);
			progress.setNote("'" + attrName + "' attribute file...");
			loadAttribute(basePath + "." + propName, attrName);
			progress.setProgress(4 + i + 1);
		}
		progress.close();
	}

	/**
	 * Loads the segments file.
	 *
	 * @param filename  The name of the segments file.
	 *
	 * @exception MalformedLineException  Thrown if the data file is malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadSegments(String filename) throws MalformedLineException, IOException
	{
		System.out.print("Reading segments file...");
		BufferedReader reader = new BufferedReader(new FileReader(filename));
		try {
			// The counter rises only on 'L' lines, so comment lines do not shift segment numbers.
			int segmentCount = 0;
			String line;
			while ((line = reader.readLine()) != null) {
				// Sanity check on the input data...
				if (line.length() == 0)
					throw new MalformedLineException(this, "segments file");
				// '#' lines are skipped only between lists; inside a list every line is read as a
				// coordinate pair.
				if (line.charAt(0) == '#') continue;
				if (line.charAt(0) != 'L')
					throw new MalformedLineException(this, "segments file");

				// The line starts with an L; the following integer is the number of
				//  points in this list.
				int pointCount = Integer.parseInt(line.substring(1, line.length()).trim());

				// Count the lists read so far; the count is also the list number.
				segmentCount++;
				// Prints progress every 500 lists: 500... 1000... and so on.
				if (segmentCount % 500 == 0)
					System.out.print(segmentCount + "...");

				// 'segments' is the set of road segments represented by the group
				//  of points; for each point there is one segment, except the first.
				RoadSegment[] segments = new RoadSegment[pointCount-1];

				// Each point after the first closes a segment from the previous one: points A, B, C
				// give A-B and B-C. A count of 1 gives an empty array; a count of 0 has already failed
				// creating an array of size -1.
				GeoPoint g1 = null, g2 = null;

				for (int j = 0; j < pointCount; j++) {
					// Running out of lines before pointCount points is malformed input.
					if ((line = reader.readLine()) == null)
						throw new MalformedLineException(this, "segments file");
					line = line.trim();
					// The point line splits at its first space into latitude then longitude; with no
					// space, substring throws StringIndexOutOfBoundsException rather than
					// MalformedLineException.
					int spaceIndex = line.indexOf(' ');
					double latitude = Double.parseDouble(line.substring(0, spaceIndex).trim());
					double longitude = Double.parseDouble(line.substring(spaceIndex + 1, line.length()).trim());
					g2 = new GeoPoint(latitude, longitude);
					if (j > 0) {
						segments[j-1] = new RoadSegment(g1, g2);
					}
					g1 = g2;
				}

				highway.addSegment(new SegmentId(segmentCount), segments);
			}
		} finally {
			reader.close();
		}
		System.out.println("done");
	}

	/**
	 * Loads the nodes file.
	 *
	 * @param filename  The name of the nodes file.
	 *
	 * @exception MalformedLineException  Thrown if the data file is malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadNodes(String filename) throws MalformedLineException, IOException
	{
		System.out.print("Reading nodes file...");
		KeyValueReader reader = new KeyValueReader(this, filename);
		while (reader.hasLine()) {
			String[] entry = reader.readEntry();
			// Node names stay strings, while the other key-value files parse their keys as
			// integers.
			highway.setNodeName(new NodeId(entry[0]), entry[1]);
		}
		System.out.println("done");
	}

	/**
	 * Loads the from-nodes file.
	 *
	 * @param filename  The name of the from-nodes file.
	 *
	 * @exception MalformedLineException  Thrown if the data file is malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadFromNodes(String filename) throws MalformedLineException, IOException
	{
		System.out.print("Reading 'from nodes' file...");
		KeyValueReader reader = new KeyValueReader(this, filename);
		while (reader.hasLine()) {
			String[] entry = reader.readEntry();
			// A non-integer key throws NumberFormatException, not MalformedLineException.
			highway.setFromNode(new SegmentId(Integer.parseInt(entry[0])),
								new NodeId(entry[1]));
		}
		System.out.println("done");
	}

	/**
	 * Loads the to-nodes file.
	 *
	 * @param filename  The name of the to-nodes file.
	 *
	 * @exception MalformedLineException  Thrown if the data file is malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadToNodes(String filename) throws MalformedLineException, IOException
	{
		System.out.print("Reading 'to nodes' file...");
		KeyValueReader reader = new KeyValueReader(this, filename);
		while (reader.hasLine()) {
			String[] entry = reader.readEntry();
			highway.setToNode(new SegmentId(Integer.parseInt(entry[0])),
							  new NodeId(entry[1]));
		}
		System.out.println("done");
	}

	/**
	 * Loads an arbitrary attribute.
	 * This reads an attribute file and sets the values
	 * in the RoadNetwork.
	 *
	 * @param filename  The name of the attribute file.
	 * @param name  The name of the attribute.
	 *
	 * @exception MalformedLineException  Thrown if the data file is malformed.
	 * @exception IOException  Thrown if an I/O error occurs.
	 */
	void loadAttribute(String filename, AttributeName name) throws MalformedLineException, IOException
	{
		System.out.print("Reading '" + name + "' attribute file...");
		KeyValueReader reader = new KeyValueReader(this, filename);
		while (reader.hasLine()) {
			String[] entry = reader.readEntry();
			// Only attribute values are trimmed; values in the nodes, from-node and to-node files
			// are used as read.
			highway.setSegmentAttribute(new SegmentId(Integer.parseInt(entry[0])),
										name, entry[1].trim());
		}
		System.out.println("done");
	}
}
