/*
 * Exercises the map window that GPSDevice builds over its default map: zoom and drag, route-end
 * picks, direction text, list selections and simulated driving. Setup cancels the device timer so
 * that the device moves only when a test calls tick, and paints the view once so that width,
 * height and scale are set before pixel positions are worked out. The helpers find buttons by
 * label, look nodes up by name, and send mouse events to the pixel where a node lies, and
 * directions chains them as a user would.
 */
package com.allavo.highway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Zooming, picking nodes, directions, selections and driving on the default map, through the
 * window that GPSDevice builds.
 */
public class MapWindowTest {

	GPSDevice gps;
	MainWindow window;
	HighwayPanel view;

	@Before
	public void start() throws Exception {
		gps = new GPSDevice();
		gps.timer.cancel();
		window = gps.window;
		view = window.mapView;
		// Paint once, so the view has its size and scale as on screen.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// invokeAndWait runs the paint on the event thread and returns only once it is
				// done, so the fields that the tests read are already set.
				view.paint(new BufferedImage(view.getWidth(), view.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics());
			}
		});
	}

	@After
	public void close() {
		window.dispose();
	}

	/**
	 * Depth-first search of the component tree: each child is first checked as a button, then
	 * searched as a container. If no label matches, the result is null, which surfaces as a
	 * NullPointerException at doClick.
	 */
	static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
				return (AbstractButton)child;
			AbstractButton found = child instanceof Container ? button((Container)child, text) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	HighwayNode node(String name) {
		return (HighwayNode)window.data.findNodesByName(name).nextElement();
	}

	void mouse(int id, int x, int y, int button) {
		// The timestamp and modifiers are 0 and the click count is 1; dispatchEvent hands the
		// event to the view's listeners before returning.
		view.dispatchEvent(new MouseEvent(view, id, 0, 0, x, y, 1, false, button));
	}

	/* Clicks the pixel where the node is drawn. */
	void click(HighwayNode node, int button) {
		GeoPoint at = node.getPosition();
		// Latitude's sign is flipped because screen y grows downward. At scale*zoom 1000, a node
		// 0.01 degrees east of the center lands 10 pixels right of width/2.
		mouse(MouseEvent.MOUSE_CLICKED,
				(int)((at.getLongitude() - view.center.getLongitude()) * view.scale * view.zoom + view.getWidth() / 2.0),
				(int)((view.center.getLatitude() - at.getLatitude()) * view.scale * view.zoom + view.getHeight() / 2.0), button);
	}

	/* Picks from and to with the mouse and asks for Directions. */
	void directions(String from, String to) {
		click(node(from), MouseEvent.BUTTON1);
		click(node(to), MouseEvent.BUTTON3);
		button(window.getContentPane(), "Directions").doClick();
	}

	@Test
	public void zoomsAndPans() {
		button(window.getContentPane(), "Zoom In").doClick();
		assertEquals(2.0, view.zoom, 1e-9);
		button(window.getContentPane(), "Zoom Out").doClick();
		assertEquals(1.0, view.zoom, 1e-9);
		// A wheel rotation of 2, the last argument, must turn zoom 1.0 into 0.81, which is 0.9
		// squared.
		view.dispatchEvent(new MouseWheelEvent(view, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false,
				MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 2));
		assertEquals(0.81, view.zoom, 1e-9);
		GeoPoint before = view.center;
		// Dragging 40 pixels right and 30 up must subtract 40 and 30 divided by scale*zoom from
		// the center's longitude and latitude.
		mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MouseEvent.BUTTON1);
		mouse(MouseEvent.MOUSE_DRAGGED, 140, 70, MouseEvent.BUTTON1);
		assertEquals(before.getLongitude() - 40 / (view.scale * view.zoom), view.center.getLongitude(), 1e-9);
		assertEquals(before.getLatitude() - 30 / (view.scale * view.zoom), view.center.getLatitude(), 1e-9);
	}

	@Test
	public void picksRouteEnds() {
		click(node("School"), MouseEvent.BUTTON3);
		assertNull(view.selectedTo);
		click(node("Town Hall"), MouseEvent.BUTTON1);
		click(node("North Station"), MouseEvent.BUTTON3);
		assertSame(node("Town Hall"), view.selectedFrom);
		assertSame(node("North Station"), view.selectedTo);
		assertEquals(Arrays.asList(node("Town Hall"), node("North Station")), view.overlays);
		// A middle click on any node clears both ends and every overlay.
		click(node("School"), MouseEvent.BUTTON2);
		assertNull(view.selectedFrom);
		assertNull(view.selectedTo);
		assertTrue(view.overlays.isEmpty());
	}

	@Test
	public void findsDirections() {
		directions("Town Hall", "North Station");
		// There is one summary line plus one line per leg, so four legs give five lines. Overlays
		// 0 and 1 are the picked nodes, and overlays 2 to 5 are the legs in route order.
		String[] lines = window.infoArea.getText().split("\n");
		assertEquals(5, lines.length);
		RouteLeg[] legs = (RouteLeg[])view.overlays.subList(2, 6).toArray(new RouteLeg[0]);
		// The four lengths are added as doubles before the text is joined, so the total appears in
		// Double.toString form.
		assertEquals(legs[0].getLength() + legs[1].getLength() + legs[2].getLength() + legs[3].getLength() + " miles, 4 segments.", lines[0]);
		assertEquals("Segment 1: 1 Town Hall (44.02 lat, -93.08 long) to 2(44.02 lat, -93.07 long) via Main Street ("
				+ legs[0].getLength() + " miles)", lines[1]);
		assertTrue(lines[4], lines[4].startsWith("Segment 4: 4(44.03 lat, -93.06 long) to 5 North Station "));
		assertTrue(lines[4], lines[4].contains(" via Oak Avenue "));
		// Four legs give five route points: both ends and each node passed between them.
		assertEquals(Arrays.asList(node("Town Hall").getPosition(), legs[0].getEnd().getPosition(),
				node("Market Square").getPosition(), legs[2].getEnd().getPosition(), node("North Station").getPosition()),
				window.getRoute());
	}

	@Test
	public void describesLegsTravelledBackwards() {
		// On the reversed trip the first leg ends at North Station, so describe(true) words it
		// from end to start, and the route's second point is that leg's start.
		directions("North Station", "Town Hall");
		String[] lines = window.infoArea.getText().split("\n");
		RouteLeg first = (RouteLeg)view.overlays.get(2);
		assertSame(node("North Station"), first.getEnd());
		assertEquals("Segment 1: " + first.describe(true), lines[1]);
		assertTrue(lines[1], lines[1].startsWith("Segment 1: 5 North Station (44.04 lat, -93.06 long) to 4(44.03 lat"));
		assertSame(first.getStart().getPosition(), window.getRoute().get(1));
	}

	@Test
	public void routerTakesTheShorterPathOrNone() {
		Router router = new Router(window.data);
		RouteLeg[] route = router.findRoute(node("Town Hall"), node("Mill Pond"));
		assertEquals(2, route.length);
		assertEquals("River Road", route[0].getTag(AttributeName.intern("sign1")));
		route = router.findRoute(node("Town Hall"), node("North Station"));
		assertEquals(4, route.length);
		assertEquals("Oak Avenue", route[3].getTag(AttributeName.intern("sign1")));
		// With a 0.001 tolerance this picks the node near 44.030,-93.100, which no road reaches,
		// so findRoute returns null.
		HighwayNode lakeShore = window.data.nearestNode(new GeoPoint(44.030, -93.100), 0.001);
		assertNull(router.findRoute(node("Town Hall"), lakeShore));
	}

	@Test
	public void clearsSelection() {
		directions("Town Hall", "North Station");
		window.getJMenuBar().getMenu(1).getItem(0).doClick();
		assertNull(view.selectedFrom);
		assertNull(view.selectedTo);
		assertTrue(view.overlays.isEmpty());
	}

	@Test
	public void selectsNodeAndWay() {
		window.getJMenuBar().getMenu(1).getItem(1).doClick();
		// Element 4 of the sorted node list is School, as StartTest shows. The way selection that
		// follows appends its segments behind School without removing it.
		window.nodeList.setSelectedValue(window.nodeList.getModel().getElementAt(4), false);
		assertEquals(Arrays.asList(node("School")), view.overlays);
		window.getJMenuBar().getMenu(1).getItem(2).doClick();
		window.wayList.setSelectedValue("Main Street", false);
		Vector expected = new Vector(Arrays.asList(node("School")));
		expected.addAll(Collections.list(window.data.findSegmentsBySign("Main Street")));
		assertEquals(3, expected.size());
		assertEquals(expected, view.overlays);
	}

	@Test
	public void drivesAlongTheRoute() {
		directions("Town Hall", "North Station");
		final Vector events = new Vector();
		GPSListener listener = new GPSListener() {
			public void processEvent(GPSEvent event) {
				events.add(event);
			}
		};
		gps.addGPSListener(listener);
		button(window.getContentPane(), "Drive").doClick();
		for (int i = 0; i < 100; i++)
			gps.tick();
		GpsReading first = (GpsReading)events.get(0);
		assertEquals(node("Town Hall").getPosition().getLongitude(), first.longitude, 0.0);
		assertEquals(-90.0, first.heading, 1e-9);
		assertTrue(((GpsReading)events.get(1)).longitude > first.longitude);

		// Stopped on the second leg: ticks keep the place, and Drive resumes from it.
		button(window.getContentPane(), "Stop").doClick();
		gps.tick();
		gps.tick();
		GpsReading stopped = (GpsReading)events.lastElement();
		assertEquals(0.0, stopped.speed, 0.0);
		// The first reading after Stop and the latest one share a longitude, and Drive resumes
		// from there with the same heading.
		assertEquals(((GpsReading)events.get(100)).longitude, stopped.longitude, 0.0);
		button(window.getContentPane(), "Drive").doClick();
		gps.tick();
		GpsReading resumed = (GpsReading)events.lastElement();
		assertEquals(stopped.longitude, resumed.longitude, 0.0);
		assertEquals(-90.0, resumed.heading, 1e-9);

		// gps.route becomes null once driving is over, and the 1000-event cap ends the loop if it
		// never does.
		while (gps.route != null && events.size() < 1000)
			gps.tick();
		gps.tick();
		GpsReading last = (GpsReading)events.lastElement();
		assertEquals(0.0, last.speed, 0.0);
		assertEquals(0.0, last.heading, 1.0);
		assertEquals(44.04, last.latitude, 0.001);
		assertEquals(-93.06, last.longitude, 0.001);

		gps.removeGPSListener(listener);
		gps.tick();
		assertSame(last, events.lastElement());
	}

	@Test
	public void drivesNowhereOnARouteOfOnePoint() {
		// Start and destination are the same node, so the route is a single point.
		directions("Town Hall", "Town Hall");
		// Drive answers "There is no route to follow."; the modal dialog is closed as a user would.
		javax.swing.Timer closer = new javax.swing.Timer(200, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing())
						w.dispose();
			}
		});
		closer.start();
		button(window.getContentPane(), "Drive").doClick();
		closer.stop();
		gps.tick();
		assertEquals(1, window.getRoute().size());
	}
}
