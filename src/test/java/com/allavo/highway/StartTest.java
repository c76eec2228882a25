package com.allavo.highway;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.swing.JList;
import javax.swing.ListModel;

import org.junit.Test;

/*
 * J1: the program starts on the default map shipped with it.
 */
public class StartTest {

	static String[] items(JList list) {
		ListModel model = list.getModel();
		String[] out = new String[model.getSize()];
		for (int i = 0; i < out.length; i++)
			out[i] = model.getElementAt(i).toString();
		return out;
	}

	@Test
	public void startsOnTheDefaultMap() {
		GPSDevice gps = new GPSDevice();
		try {
			assertEquals(Arrays.asList("Market Square", "Mill Pond", "North Station", "Quarry", "School", "Town Hall"),
					Arrays.asList(items(gps.window.wayList)));
			assertEquals(Arrays.asList("Elm Street", "Main Street", "Oak Avenue", "Quarry Lane", "River Road"),
					Arrays.asList(items(gps.window.nodeList)));
		} finally {
			gps.timer.cancel();
			gps.window.dispose();
		}
	}
}
