package com.allavo.highway;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/*
 * Container class for highway road network.
 */
class RoadNetwork {

	/* Maps from NodeId instances to HighwayNode instances. */
	private Hashtable nodesById;

	/* Maps from SegmentId instances to RouteLeg instances. */
	private Hashtable segmentsById;
	/**
	 * Maps trimmed, non-empty names to every node carrying them.
	 */
	private MultiMap nodesByName;
	private MultiMap signIndex;	// Map from strings to segments.

	/* Map from HighwayNode to list of RouteLeg. */
	private MultiMap segmentsByNode;

	/**
	 * The rectangle's x axis is latitude (-90..90) and its y axis is longitude (-180..180),
	 * matching the (lat, lon) point used in nearestNode.
	 */
	private SpatialIndex spatialIndex;

	/**
	 * setSegmentAttribute compares these with ==, so it matches only the exact instances returned
	 * by these intern calls.
	 */
	private AttributeName sign1Key = AttributeName.intern("sign1");
	private AttributeName sign2Key = AttributeName.intern("sign2");
	private AttributeName sign3Key = AttributeName.intern("sign3");
	private AttributeName milesKey = AttributeName.intern("miles");
	private AttributeName factypeKey = AttributeName.intern("factype");

	/**
	 * Bounds start inverted so the first point sets all four. With no points, min stays greater
	 * than max.
	 */
	private double maxLat = -Double.MAX_VALUE;
	private double minLat = Double.MAX_VALUE;
	private double maxLon = -Double.MAX_VALUE;
	private double minLon = Double.MAX_VALUE;

	RoadNetwork() {
		nodesById = new Hashtable();
		segmentsById = new Hashtable();
		nodesByName = new MultiMap();
		signIndex = new MultiMap();
		segmentsByNode = new MultiMap();
		spatialIndex = new SpatialIndex(new Rectangle2D.Double(-90, -180, 180, 360));
	}

	double getMaxLat() {
		return maxLat;
	}

	double getMinLat() {
		return minLat;
	}

	double getMaxLon() {
		return maxLon;
	}

	double getMinLon() {
		return minLon;
	}

	/*
	 * Find all nodes with the specified name.
	 */
	Enumeration findNodesByName(String label) {
		// Returns null, not an empty enumeration, for an unknown name.
		return nodesByName.getAll(label);
	}

	/*
	 * Find all segments named with the specified route sign.
	 */
	Enumeration findSegmentsBySign(String sign) {
		return signIndex.getAll(sign);
	}

	private void expandBounds(GeoPoint pos) {

		double lat = pos.getLatitude();
		double lon = pos.getLongitude();

		if (lat < minLat) {
			minLat = lat;
		}

		if (lat > maxLat) {
			maxLat = lat;
		}

		if (lon < minLon) {
			minLon = lon;
		}

		if (lon > maxLon) {
			maxLon = lon;
		}
	}

	/*
	 * Register a new road segment.
	 */
	void addSegment(SegmentId id, RoadSegment[] segments) {
		// segments must be non-empty, since element 0 is read. A repeated id replaces the earlier
		// leg. Bounds take the first segment's start plus every segment's end.
		segmentsById.put(id, new RouteLeg(segments));

		/* Update map bounds. */
		expandBounds(segments[0].getStart());
		for (int i = 0; i < segments.length; i++) {
			expandBounds(segments[i].getEnd());
		}
	}

	/*
	 * Find a node by ID, or register a new node if one with the specified ID value does not
	 * yet exist.
	 */
	private HighwayNode getOrCreateNode(NodeId id, GeoPoint position) {
		// A node's position is fixed by the first non-null position it receives; later ones are
		// ignored. It enters the spatial index only at that moment, so nodes without a position
		// are never indexed.
		HighwayNode node = (HighwayNode)nodesById.get(id);
		if (node == null) {
			node = new HighwayNode(id);
		}
		if (position != null && node.getPosition() == null) {
			node.setPosition(position);
			spatialIndex.insert(node);
		}

		nodesById.put(id, node);
		return node;
	}

	void addNode(NodeId id, GeoPoint position) {
		getOrCreateNode(id, position);
	}

	/*
	 * Assign a name to a node.
	 */
	void setNodeName(NodeId id, String name) {
		HighwayNode node = getOrCreateNode(id, null);

		/* Trim surrounding whitespace. */
		name = name.trim();

		node.setLabel(name);

		/* Look up node by name later. */
		if (!name.equals("")) {
			nodesByName.add(name, node);
		}
	}

	/*
	 * Set the beginning node (highway "from node") for a segment.
	 */
	void setFromNode(SegmentId segmentID, NodeId nodeID) {

		RouteLeg leg = (RouteLeg)segmentsById.get(segmentID);
		if (leg == null) {
			System.out.println("Warning: attempting to set 'from node' for unknown segment ID '" +
					segmentID + "'");
			return;
		}

		/* Find the node by ID, creating it if necessary. */
		HighwayNode node = getOrCreateNode(nodeID, leg.getFirstPoint());
		leg.setStart(node);

		/*
		 * If we have both endpoints set, we can index the segment by its endpoints.
		 */
		if (leg.getEnd() != null) {
			segmentsByNode.add(node, leg);

			if (!leg.isReversed()) {
				segmentsByNode.add(leg.getEnd(), leg);
			}
		}
	}

	/*
	 * Set the end node (highway "to node") for a segment.
	 */
	void setToNode(SegmentId segmentID, NodeId nodeID) {

		RouteLeg leg = (RouteLeg)segmentsById.get(segmentID);
		if (leg == null) {
			System.out.println("Warning: attempting to set 'to node' for unknown segment ID '" +
					segmentID + "'");
			return;
		}

		/* Find the node by ID, creating it if necessary. */
		HighwayNode node = getOrCreateNode(nodeID, leg.getLastPoint());
		leg.setEnd(node);

		/*
		 * If we have both endpoints set, we can index the segment by its endpoints.
		 */
		if (leg.getStart() != null) {
			if (!leg.isReversed()) {
				segmentsByNode.add(node, leg);
			}
			segmentsByNode.add(leg.getStart(), leg);
		}
	}

	/* Assign a property name/value pair to a road segment. */
	void setSegmentAttribute(SegmentId id, AttributeName name, Object valueObj) {

		RouteLeg leg = (RouteLeg)segmentsById.get(id);
		if (leg == null) {
			System.out.println("Warning: attempting to set attribute '" + name +
					"' for unknown segment ID '" + id + "'");
			return;
		}

		/* Index by route sign. */
		if (name == sign1Key || name == sign2Key || name == sign3Key) {
			String val = (String)valueObj;
			val = val.trim();
			signIndex.add(val, leg);
		}

		/* Store the length of this segment as an instance member for convenience. */
		if (name == milesKey) {
			String val = (String)valueObj;
			Double dobj = Double.valueOf(val.trim());
			leg.setLength(dobj.doubleValue());
			valueObj = dobj;
		}

		/* Convert factype to an integer and flag reversed segments. */
		if (name == factypeKey) {
			String val = (String)valueObj;
			Integer iobj = Integer.valueOf(val.trim());
			if (iobj.intValue() == 1) {
				leg.setReversed(true);
			} else {
				leg.setReversed(false);
			}
			valueObj = iobj;
		}

		leg.putTag(name, valueObj);
	}

	/*
	 * Iterate through all nodes in the network.
	 */
	Iterator nodeIterator() {
		return nodesById.values().iterator();
	}

	/*
	 * Iterate through all segments in the network.
	 */
	Iterator segmentIterator() {
		return segmentsById.values().iterator();
	}

	/*
	 * Return a list of all registered node names.
	 */
	Enumeration nodeNames() {
		return nodesByName.keys();
	}

	/*
	 * Return a list of all route signs defined in the segments of this network.
	 */
	Enumeration signNames() {
		return signIndex.keys();
	}

	/**
	 * Turns MultiMap's null for an unknown node into an empty enumeration.
	 */
	Enumeration segmentsFrom(HighwayNode node) {
		Enumeration e = segmentsByNode.getAll(node);
		if (e == null) {

			/* Return an empty enumeration. */
			return new Vector().elements();
		} else {
			return e;
		}
	}

	/*
	 * Find the nearest highway node to a point.  The point does not need to be directly on a road
	 * segment.
	 */
	HighwayNode nearestNode(GeoPoint pos, double clickRadius) {

		/* Precalculate radius squared. */
		double rsq = clickRadius * clickRadius;

		/*
		 * Iterate through nodes and find the nearest.
		 */
		Object[] nodes = spatialIndex.query(new Point2D.Double(pos.getLatitude(), pos.getLongitude()));
		double minDist = Double.MAX_VALUE;
		HighwayNode nearest = null;
		for (int i = 0; i < nodes.length; i++) {
			HighwayNode node = (HighwayNode)nodes[i];
			GeoPoint nodePoint = node.getPosition();
			if (nodePoint == null) {
				continue;
			}
			double dLat = (nodePoint.getLatitude() - pos.getLatitude());
			double dLon = (nodePoint.getLongitude() - pos.getLongitude());
			double theDist = dLat * dLat + dLon * dLon;
			// The radius test is inclusive. For example, dLat 0.03 and dLon 0.04 give 0.0025,
			// which equals rsq for radius 0.05. On equal distances the first node found is kept.
			if (theDist <= rsq && (nearest == null || theDist < minDist)) {
				minDist = theDist;
				nearest = node;
			}
		}
		return nearest;
	}
}
