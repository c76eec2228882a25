/*
 * When the node list's selection changes, adds the chosen node as a map overlay, which draws its
 * marker and label; an empty selection (index -1) is ignored.
 */
package com.allavo.highway;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NodeListListener implements ListSelectionListener {
	final MainWindow window;

	NodeListListener(MainWindow window) {
		this.window = window;
	}

	public void valueChanged(ListSelectionEvent evt) {
		int idx = window.nodeList.getSelectedIndex();
		if (idx < 0) return;
		NodeListItem item = (NodeListItem)window.nodeList.getModel().getElementAt(idx);
		window.mapView.addOverlay(item.node);
	}
}
