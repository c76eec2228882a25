package com.allavo.highway;

import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;

/*
 * A spatial index to help us find nodes quickly.
 */
public class SpatialIndex {
	private QuadTree root;

	/* Create an empty spatial index. */
	public SpatialIndex(Rectangle2D bounds) {
		this(bounds, null);
	}

	/* Create a spatial index and populate it with the specified objects. */
	public SpatialIndex(Rectangle2D bounds, Shaped[] items) {
		root = new QuadTree(bounds);

		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				insert(items[i]);
			}
		}
	}

	/**
	 * Items whose bounding box is not fully inside the root bounds are not inserted and are never
	 * returned by query.
	 */
	public void insert(Shaped shaped) {
		Shape shape = shaped.getShape();
		Rectangle2D bounds = shape.getBounds2D();
		if (root.bounds.contains(bounds)) {
			insertInto(shaped, root, bounds);
		}
	}

	private void insertInto(Shaped shaped, QuadTree node, Rectangle2D bounds) {

		/* Split this quad tree node so we can place the item at one of 4 children. */
		node.subdivide();
		boolean[] contains = new boolean[4];
		int containCount = 0;
		for (int i = 0; i < 4; i++) {
			contains[i] = node.children[i].bounds.contains(bounds);
			if (contains[i]) {
				containCount++;
			}
		}

		/* If none of the children fully contain the object, then store the object in this node. */
		if (containCount == 0) {
			node.items.add(shaped);
		} else {

			/* At least one sub-item contains this item.  Loop through those that do. */
			for (int i = 0; i < 4; i++) {
				if (contains[i]) {
					insertInto(shaped, node.children[i], bounds);
				}
			}
		}
	}

	/**
	 * Returns the items whose shape contains the point, or an empty array if there are none.
	 */
	public Object[] query(Point2D pos) {
		ArrayList list = new ArrayList();
		collectAt(pos, root, list);
		return list.toArray();
	}

	/*
	 * Collect the list of items at the specified position.
	 */
	private void collectAt(Point2D pos, QuadTree node, ArrayList list) {
		for (Iterator i = node.items.listIterator(); i.hasNext();) {
			Shaped shapeObj = (Shaped)i.next();
			Shape shape = shapeObj.getShape();
			if (shape.contains(pos)) {
				list.add(shapeObj);
			}
		}

		/* Traverse the tree recursively, looking for more shapes. */
		if (node.children != null) {
			// Only children whose bounds contain the point are visited, so most of the tree is
			// skipped.
			for (int i = 0; i < 4; i++) {
				if (node.children[i].bounds.contains(pos)) {
					collectAt(pos, node.children[i], list);
				}
			}
		}
	}
}
