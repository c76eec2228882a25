package com.allavo.highway;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Draws the road network scaled to fit the panel. Roads are rendered into an off-screen image that
 * is rebuilt only when the view changes; overlays are drawn over it on every paint.
 */
class HighwayPanel extends JPanel {

	RoadNetwork model;	// set in setModel()

	/**
	 * Pixels per degree when zoom is 1. A value of 0 means the next paint recomputes it from the
	 * network bounds.
	 */
	double scale;	// set in setModel()
	/**
	 * Multiplies scale, so scale * zoom is the number of pixels per degree actually drawn.
	 */
	double zoom;	// set in setModel()
	GeoPoint center;	// set in setCenter()
	GeoPoint anchor;
	private GeoPoint marker;
	private int width;	// set in paintComponent().
	private int height;
	private final int clickRadius = 25;
	private final int labelGap = 20;
	HighwayNode selectedFrom;
	HighwayNode selectedTo;
	Vector overlays;
	private HighwayNode hoverNode;
	private RouteLeg highlightSegment;
	private Image buffer;
	/**
	 * Set whenever the model, center or zoom changes, so the next paint re-renders the off-screen
	 * image.
	 */
	boolean dirty;

	private Map colors;
	private Map strokes;

	HighwayPanel(RoadNetwork model) {
		setPreferredSize(new Dimension(400, 300));
		overlays = new Vector();
		colors = new HashMap();
		strokes = new HashMap();
		setModel(model);

		ViewMouseHandler mouseHandler = new ViewMouseHandler(this);
		addMouseListener(mouseHandler);
		addMouseMotionListener(mouseHandler);
		addMouseWheelListener(mouseHandler);
	}

	private void initColors() {
		colors.put("primary", new Color(255, 0, 0));
		colors.put("secondary", new Color(200, 0, 0));
		colors.put("tertiary", new Color(150, 0, 0));
		colors.put("residential", Color.ORANGE);
		colors.put("unclassified", Color.DARK_GRAY);
		colors.put("water", Color.BLUE);
		colors.put("administrative", new Color(0, 150, 0));
	}

	private void initStrokes() {
		// Stroke widths follow scale * zoom and are truncated to int. At 2000 pixels per degree,
		// primary is (int)1.2 = 1 and residential is (int)0.4 = 0, which BasicStroke draws as the
		// thinnest possible line.
		strokes.put("primary", new BasicStroke((int)(0.0006 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("secondary", new BasicStroke((int)(0.0005 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("tertiary", new BasicStroke((int)(0.0004 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("unclassified", new BasicStroke((int)(0.0002 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("water", new BasicStroke((int)(0.0002 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("administrative", new BasicStroke((int)(0.0002 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
		strokes.put("residential", new BasicStroke((int)(0.0002 * scale * zoom), BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
	}

	/*
	 * Set up the graphics context for this segment, based on its class.  Returns false if the
	 * segment should not be drawn at all.
	 */
	private boolean applyStyle(Graphics2D g, String type) {
		// A type with no entry, including a null type, keeps the color and stroke left by the
		// previously drawn leg.
		Color color = (Color)colors.get(type);
		if (color != null) {
			g.setColor(color);
		}

		Stroke stroke = (Stroke)strokes.get(type);
		if (stroke != null) {
			g.setStroke(stroke);
		}

		/* Don't draw residential streets until we're sufficiently zoomed. */
		if (type != null && type.equals("residential") && scale * zoom < 1500) {
			return false;
		}

		return true;
	}

	/**
	 * Resets the view for a new network. Setting scale to 0 forces a fresh fit on the next paint,
	 * and the center becomes the middle of the network's bounding box.
	 */
	synchronized void setModel(RoadNetwork model) {
		this.model = model;
		scale = 0;
		zoom = 1.0;
		selectedFrom = null;
		selectedTo = null;
		hoverNode = null;
		highlightSegment = null;
		buffer = null;
		dirty = true;
		reset();

		// With no points loaded, the bounds still hold their sentinel values, which sum to 0, so
		// the center becomes (0, 0).
		double minLon = this.model.getMinLon();
		double maxLon = this.model.getMaxLon();
		double minLat = this.model.getMinLat();
		double maxLat = this.model.getMaxLat();
		center = new GeoPoint((minLat + maxLat) / 2.0, (minLon + maxLon) / 2.0);
	}

	double getZoom() {
		return zoom;
	}

	void setZoom(double newzoom) {
		zoom = newzoom;
		dirty = true;
		repaint();
	}

	HighwayNode getSelectedFrom() {
		return selectedFrom;
	}

	HighwayNode getSelectedTo() {
		return selectedTo;
	}

	/*
	 * Set the view center.
	 */
	void setCenter(GeoPoint pos) {
		center = pos;
		dirty = true;
		repaint();
	}

	/*
	 * Map from pixel coordinates to map coordinates.  Note that we also want to invert Y,
	 * so that north points toward the top of the screen.
	 */
	GeoPoint toGeo(int x, int y) {
		double lat = (height / 2.0 - y) / (scale * zoom) + center.getLatitude();
		double lon = (x - width / 2.0) / (scale * zoom) + center.getLongitude();
		return new GeoPoint(lat, lon);
	}

	/*
	 * Map from map coordinates to pixel coordinates.  Note that we also want to invert Y,
	 * so that north points toward the top of the screen.
	 */
	private int[] toPixel(GeoPoint pos) {
		// Longitude offset times pixels per degree, shifted to the panel center. For example, with
		// center longitude -100, point -99.9, scale * zoom 1000 and width 400, x = 0.1 * 1000 +
		// 200 = 300. Y is inverted so north is up.
		int x = (int)((pos.getLongitude() - center.getLongitude()) * scale * zoom + width / 2.0);
		int y = (int)((center.getLatitude() - pos.getLatitude()) * scale * zoom + height / 2.0);
		return new int[] { x, y };
	}

	/*
	 * Draw a dot at the specified position.
	 */
	private void drawMarker(GeoPoint pos, Graphics g) {
		g.setColor(Color.red);

		int[] px = toPixel(pos);
		// Draws a 6-pixel dot centered on the point.
		g.fillOval(px[0] - 3, px[1] - 3, 6, 6);
	}

	private void drawSegmentHighlight(RouteLeg leg, Graphics g) {
		Graphics2D g2d = (Graphics2D)g;
		// Saves color and stroke and restores them afterwards, so later overlays keep the caller's
		// style.
		Color savedColor = g2d.getColor();
		Stroke savedStroke = g2d.getStroke();
		g2d.setColor(Color.green);
		// Uses the same width formula as primary roads, but with default caps and joins.
		g2d.setStroke(new BasicStroke((int)(0.0006 * scale * zoom)));

		for (Iterator seg = leg.pointIterator(); seg.hasNext();) {
			drawSegmentLine(g, (RoadSegment)seg.next());
		}
		g2d.setColor(savedColor);
		g2d.setStroke(savedStroke);
	}

	/*
	 * Draw a marker and label for the specified node.
	 */
	private void drawNode(HighwayNode node, Graphics g) {

		GeoPoint pt = node.getPosition();
		drawMarker(pt, g);
		String label = node.getLabel();

		/* If the node is named, draw the name. */
		if (label != null && !label.equals("")) {
			int[] px = toPixel(pt);
			// String bounds are relative to the baseline, so getY() is negative. Offsetting them
			// by the text origin (px + 5, py - 5) puts the rectangle behind the text.
			Rectangle2D rect = g.getFontMetrics().getStringBounds(label, g);

			/*
			 * Fill the text's bounding rectangle with yellow before writing the text, so that
			 * the label stays readable over the map.
			 */
			Color oldColor = g.getColor();
			g.setColor(Color.yellow);
			g.fillRect((int)rect.getX() + px[0] + 5, (int)rect.getY() + px[1] - 5,
					(int)rect.getWidth(), (int)rect.getHeight());
			g.setColor(oldColor);
			g.drawString(label, px[0] + 5, px[1] - 5);
		}
	}

	public void addOverlay(Object o) {
		overlays.add(o);
		repaint();
	}

	public void removeOverlay(Object o) {
		overlays.remove(o);
		repaint();
	}

	void setHoverNode(HighwayNode node) {
		hoverNode = node;
		repaint();
	}

	public void reset() {
		// Replaces the overlay list rather than clearing it, and also drops both selected nodes.
		overlays = new Vector();
		selectedFrom = selectedTo = null;
		repaint();
	}

	public void setMarker(GeoPoint pos) {
		marker = pos;
		repaint();
	}

	private void drawSegmentLine(Graphics g, RoadSegment seg) {
		int[] start = toPixel(seg.getStart());
		int[] end = toPixel(seg.getEnd());
		g.drawLine(start[0], start[1], end[0], end[1]);
	}

	public synchronized void paintComponent(Graphics g) {

		// Cached for toPixel. They stay 0 until the first paint.
		width = getWidth();
		height = getHeight();
		double minLon;
		double maxLon;
		double minLat;
		double maxLat;

		// Rebuilt on every paint because stroke widths depend on the current scale * zoom.
		initColors();
		initStrokes();
		// The fit leaves a 50-pixel margin and takes the smaller axis scale so the whole box is
		// visible. For example, a 450x350 panel gives 400x300 usable pixels; a 4-degree by
		// 2-degree span then gives xScale 100 and yScale 150, so scale is 100.
		if (scale == 0) {
			minLon = model.getMinLon();
			maxLon = model.getMaxLon();
			minLat = model.getMinLat();
			maxLat = model.getMaxLat();
			int pixWidth = width - 50;
			// Clamped so that a tiny panel yields scale 0 rather than a negative scale.
			if (pixWidth < 0) {
				pixWidth = 0;
			}

			int pixHeight = height - 50;
			if (pixHeight < 0) {
				pixHeight = 0;
			}
			double xScale = pixWidth / (maxLon - minLon);
			double yScale = pixHeight / (maxLat - minLat);
			if (xScale < yScale) {
				scale = xScale;
			} else {
				scale = yScale;
			}
		}

		/*
		 * We try to avoid drawing the entire network on every paint event.  Whenever we need to
		 * repaint the network, we render it to an off-screen buffer and then draw the contents of
		 * the buffer to the panel.
		 */
		if (dirty || buffer == null || buffer.getWidth(this) != width || buffer.getHeight(this) != height) {

			// A new image is created whenever the buffer is dirty, missing, or no longer matches
			// the panel size.
			buffer = createImage(width,  height);
			Graphics2D bg = (Graphics2D)buffer.getGraphics();
			// This is the default color for legs whose type has no color entry.
			bg.setColor(Color.black);
			for (Iterator seg = model.segmentIterator(); seg.hasNext();) {
				RouteLeg leg = (RouteLeg)seg.next();
				String type = (String)leg.getTag(AttributeName.intern("type"));
				if (applyStyle(bg, type)) {
					for (Iterator legIter = leg.pointIterator(); legIter.hasNext();) {
						drawSegmentLine(bg, (RoadSegment)legIter.next());
					}
				}
			}

			/* Draw jiffy marks (little dots) at every named node if we're zoomed sufficiently. */
			if (scale * zoom > 2500) {
				for (Enumeration names =  model.nodeNames(); names.hasMoreElements();) {
					String name = (String)names.nextElement();
					for (Enumeration nodes = model.findNodesByName(name); nodes.hasMoreElements();) {
						HighwayNode node = (HighwayNode)nodes.nextElement();
						bg.setColor(Color.red);
						int[] pos = toPixel(node.getPosition());
						int r = (int)(0.0002 * scale * zoom);
						bg.fillOval(pos[0]-r, pos[1]-r, 2*r, 2*r);
					}
				}
			}

			bg.dispose();
			// Cleared only after a full render, so an exception leaves the buffer marked for
			// another attempt.
			dirty = false;
		}
		// Clears the background before the buffer is copied over the whole panel.
		super.paintComponent(g);

		/* Copy the segments from the offscreen buffer to the screen. */
		g.drawImage(buffer, 0, 0, this);

		/* Draw overlays. */
		for (Enumeration e = overlays.elements(); e.hasMoreElements();) {
			// Overlays draw in insertion order, later ones on top. Objects of any other type are
			// ignored.
			Object o = e.nextElement();
			if (o instanceof GeoPoint) {
				drawMarker((GeoPoint)o, g);
			} else if (o instanceof RouteLeg) {
				drawSegmentHighlight((RouteLeg)o, g);
			} else if (o instanceof HighwayNode) {
				drawNode((HighwayNode)o, g);
			}
		}

		if (hoverNode != null) {
			drawNode(hoverNode, g);
		}

		if (highlightSegment != null) {
			drawSegmentHighlight(highlightSegment, g);
		}

		// Drawn last so it sits above everything else. It is a 10-pixel blue dot, which sets it
		// apart from the 6-pixel red overlay dots.
		if (marker != null) {
			int[] px = toPixel(marker);
			int x = px[0] - 5;
			int y = px[1] - 5;

			g.setColor(Color.BLUE);
			g.fillOval(x, y, 10, 10);
		}
	}
}
