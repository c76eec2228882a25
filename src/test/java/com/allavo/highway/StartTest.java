/*
 * Starting a GPSDevice shows the default map, with its node and way lists in alphabetical order.
 * The finally block cancels the timer and disposes the window even when a check fails.
 */
package com.allavo.highway;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

/*
 * The program starts on the default map shipped with it.
 */
public class StartTest {

	/**
	 * Collects the toString of each list entry in model order; OpenFileTest uses it too.
	 */
	static List items(JList list) {
		ListModel model = list.getModel();
		List out = new ArrayList();
		for (int i = 0; i < model.getSize(); i++)
			out.add(model.getElementAt(i).toString());
		return out;
	}

	@Test
	public void startsOnTheDefaultMap() {
		GPSDevice gps = new GPSDevice();
		try {
			assertEquals(Arrays.asList("Market Square", "Mill Pond", "North Station", "Quarry", "School", "Town Hall"),
					items(gps.window.nodeList));
			assertEquals(Arrays.asList("Elm Street", "Main Street", "Oak Avenue", "Quarry Lane", "River Road"),
					items(gps.window.wayList));
		} finally {
			gps.timer.cancel();
			gps.window.dispose();
		}
	}
}
