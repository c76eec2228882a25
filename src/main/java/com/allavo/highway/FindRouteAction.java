/*
 * Handles a route request by reading the 'from' and 'to' nodes picked on the map view and running
 * a shortest-path search over the window's network. It then highlights each returned leg on the
 * map and writes the total distance plus one line per leg into the info area. It also rebuilds
 * window.route as the list of positions visited, starting at the origin.
 */
package com.allavo.highway;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/*
 * Find the shortest route between the selected from/to nodes.
 */
public class FindRouteAction implements ActionListener {
	final MainWindow window;

	public FindRouteAction(MainWindow window) {
		this.window = window;
	}

	public void actionPerformed(ActionEvent evt) {

		/* Look for a route. */
		HighwayNode from = window.mapView.getSelectedFrom();
		HighwayNode to = window.mapView.getSelectedTo();
		if (from == null || to == null) {
			JOptionPane.showMessageDialog(window.getContentPane(),
					"You must first select a 'from' node (click left) and a 'to' node (click right).");
			return;
		}
		Router router = new Router(window.data);
		RouteLeg[] route = router.findRoute(from, to);
		if (route == null) {
			JOptionPane.showMessageDialog(window.getContentPane(),
			"No route was found.");
			return;
		}

		// Only window.route is replaced here; highlight overlays from earlier routes are not
		// removed.
		window.route = new ArrayList();

		/* Display the route. */
		double totalDist = 0;
		for (int i = 0; i < route.length; i++) {
			totalDist += route[i].getLength();
			window.mapView.addOverlay(route[i]);
		}
		String str = totalDist + " miles, " + route.length + " segments.\n";
		window.infoArea.append(str);
		HighwayNode lastnode = from;
		window.route.add(lastnode.getPosition());

		for (int i = 0; i < route.length; i++) {
			String desc;
			// A leg can be stored in either direction, so the node we arrived at decides whether
			// it is described reversed and which end becomes the next node.
			if (route[i].getStart().sameNodeAs(lastnode)) {
				desc = route[i].describe(false);
				lastnode = route[i].getEnd();
			} else {
				desc = route[i].describe(true);
				lastnode = route[i].getStart();
			}

			window.route.add(lastnode.getPosition());

			String destStr = "Segment " + (i + 1) + ": " + desc + "\n";
			window.infoArea.append(destStr);
		}
	}
}
