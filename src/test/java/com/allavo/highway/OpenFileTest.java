/*
 * Loads maps from disk into a MainWindow built over an empty RoadNetwork. Each test writes its
 * files into a JUnit temporary folder, then runs DatabaseLoader directly, so loading ends before
 * the checks. The checks cover the node and way lists and the stored segments. A "db" database is
 * a set of files that share one base name and differ by extension. HighwayDataLoader.loadAll takes
 * that base path, and the error tests call it to check the exception it throws.
 */
package com.allavo.highway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/*
 * File > Open loads an .osm file or a .nodes database into the window.
 */
public class OpenFileTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	MainWindow window = new MainWindow(new RoadNetwork());

	@After
	public void close() {
		window.dispose();
	}

	File write(String name, String text) throws IOException {
		File f = new File(dir.getRoot(), name);
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	/* Opens the file as OpenFileAction does once the chooser has given it. */
	void open(File f) {
		OpenFileAction action = new OpenFileAction(window);
		// The filter must accept both the .osm and the .nodes file. run is called on the test
		// thread rather than in the background.
		assertTrue(new DatabaseFileFilter(action).accept(f));
		new DatabaseLoader(action, f).run();
	}

	/* Writes the ten files of database "db": three nodes and two segments A-B and B-C. */
	File writeDatabase(String fnode) throws IOException {
		// A segments file holds "L<count>" headers, each followed by that many "lat lon" lines,
		// and # lines are comments. The other files map a segment number to a value after a colon.
		write("db.segments", "# two lists\nL3\n44.0 -93.0\n44.01 -93.0\n44.02 -93.0\nL2\n44.02 -93.0\n44.02 -93.01\n");
		write("db.fnode", fnode);
		write("db.tnode", "1:B\n2:C\n");
		write("db.sign1", "1:I-5\n2:US-2\n");
		write("db.sign2", "");
		write("db.sign3", "# none\n");
		write("db.lname", "1:Main St\n");
		write("db.miles", "1: 3.2\n2:1.5\n");
		write("db.factype", "1:0\n2:0\n");
		// The blank line yields no node, since only Alpha, Beta and Gamma are expected.
		return write("db.nodes", "A:Alpha\nB:Beta\n\nC:Gamma\n");
	}

	File writeDatabase() throws IOException {
		return writeDatabase("1:A\n2:B\n");
	}

	@Test
	public void opensOsmFile() throws IOException {
		open(write("town.osm", "<osm><node id='1' lat='44.0' lon='-93.0'><tag k='name' v='Alpha'/></node>"
				+ "<node id='2' lat='44.01' lon='-93.0'><tag k='name' v='Beta'/></node>"
				+ "<way id='7'><nd ref='1'/><nd ref='2'/><tag k='name' v='High Road'/><tag k='highway' v='primary'/></way></osm>"));
		assertEquals(Arrays.asList("Alpha", "Beta"), StartTest.items(window.nodeList));
		assertEquals(Arrays.asList("High Road"), StartTest.items(window.wayList));
		assertSame(window.data, window.mapView.model);
	}

	@Test
	public void opensNodesDatabase() throws IOException {
		open(writeDatabase());
		assertEquals(Arrays.asList("Alpha", "Beta", "Gamma"), StartTest.items(window.nodeList));
		assertEquals(Arrays.asList("I-5", "US-2"), StartTest.items(window.wayList));
		Iterator legs = window.data.findSegmentsBySign("I-5").asIterator();
		RouteLeg leg = (RouteLeg)legs.next();
		assertEquals(3.2, leg.getLength(), 0.0);
		// The length 3.2 is read even with a space after the colon.
		assertTrue(leg.describe(false), leg.describe(false).endsWith(" via I-5 (Main St) (3.2 miles)"));
		assertTrue(leg.describe(false).startsWith("A Alpha "));
	}

	void assertMalformed(File nodes, String message) throws IOException {
		String base = nodes.getPath().replace(".nodes", "");
		try {
			new HighwayDataLoader(new RoadNetwork(), null).loadAll(base);
			fail();
		} catch (MalformedLineException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Test
	public void malformedLinesNameTheirFile() throws IOException {
		// The line "2 B" lacks a colon, so the error names the fnode file's path. A stray "X2"
		// header, or a list with fewer points than it declares, gives "segments file".
		File nodes = writeDatabase("1:A\n2 B\n");
		assertMalformed(nodes, new File(dir.getRoot(), "db.fnode").getPath());
		writeDatabase();
		write("db.segments", "L2\n44.0 -93.0\n44.01 -93.0\nX2\n");
		assertMalformed(nodes, "segments file");
		write("db.segments", "L2\n44.0 -93.0\n");
		assertMalformed(nodes, "segments file");
	}

	@Test(expected = FileNotFoundException.class)
	public void missingFileIsNotFound() throws Exception {
		String base = writeDatabase().getPath().replace(".nodes", "");
		// Without the lname file, loadAll throws FileNotFoundException.
		new File(base + ".lname").delete();
		new HighwayDataLoader(new RoadNetwork(), null).loadAll(base);
	}
}
