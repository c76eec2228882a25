package com.allavo.highway;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The skeleton of a quadtree.
 */
class QuadTree
{
	public Rectangle2D bounds;
	public QuadTree[] children;
	public ArrayList items;

	/**
	 * Constructor.
	 *
	 * @param bounds  The bounds of this quadrant.
	 */
	public QuadTree(Rectangle2D bounds)
	{
		this.bounds = bounds;
		children = null;
		items = new ArrayList();
	}

	/**
	 * Subdivides this quadtree quadrant into four child quadrants.
	 * Does nothing if the quadrant is already subdivided.
	 */
	final void subdivide()
	{
		// A second call keeps the existing children and their items.
		if (children != null) return;
		double xmin = bounds.getX();
		double ymin = bounds.getY();
		double xdiv = bounds.getWidth() / 2.0;
		double ydiv = bounds.getHeight() / 2.0;
		children = new QuadTree[4];
		// Child order: 0 at the origin, 1 shifted in x, 2 in y, 3 in both; e.g. bounds (0,0,10,10)
		// give children at (0,0), (5,0), (0,5), (5,5).
		children[0] = new QuadTree(new Rectangle2D.Double(xmin, ymin, xdiv, ydiv));
		children[1] = new QuadTree(new Rectangle2D.Double(xmin + xdiv, ymin, xdiv, ydiv));
		children[2] = new QuadTree(new Rectangle2D.Double(xmin, ymin + ydiv, xdiv, ydiv));
		children[3] = new QuadTree(new Rectangle2D.Double(xmin + xdiv, ymin + ydiv, xdiv, ydiv));
	}
}
