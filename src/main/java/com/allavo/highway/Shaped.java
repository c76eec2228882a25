package com.allavo.highway;

import java.awt.Shape;

/*
 * Indicates that this class provides access to an AWT Shape object.
 */
interface Shaped {
	/**
	 * SpatialIndex places items by this shape's bounding box and matches points with contains.
	 */
	Shape getShape();
}
