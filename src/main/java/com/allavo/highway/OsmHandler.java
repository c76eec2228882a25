package com.allavo.highway;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX processor for a .osm highway file.
 */
class OsmHandler extends DefaultHandler {

	/**
	 * Nodes must be read before the ways that reference them, since ways look up coordinates in
	 * nodesById.
	 */
	final HighwayXmlLoader loader;
	
	/** Coordinates of each node id as we read them. */
	private HashMap nodesById = new HashMap();
	
	/** Node element currently being read. */
	private NodeId currentNode;
	
	/** Way element currently being read. */
	private SegmentId currentWay;
	
	/** Segments of currently open road. */
	private ArrayList segments;
	
	/** Per-way list, reset at the start of each way. */
	private ArrayList wayRefs;
	
	/** Previous node of the current way. */
	private NodeId prevNode;
	
	/** Location of the previous node of the current way. */
	private GeoPoint prevPoint;
	
	//
	// methods
	//
	
	OsmHandler(HighwayXmlLoader loader) {
		this.loader = loader;
	}
	
	public void startDocument() {
	}
	
	public void endDocument() {
	}
	
	public void startElement (String uri, String localName, String qName, Attributes atts) {
		// Create way
		if (qName.equals("way")) {
			// The way id must fit in an int; a larger or missing id throws NumberFormatException
			// out of the parse.
			int id = Integer.parseInt(attributeValue(atts, "id"));
			this.currentWay = new SegmentId(id);
			this.segments = new ArrayList();
			this.wayRefs = new ArrayList();
			this.prevNode = null;
			this.prevPoint = null;
		}
		
		// Add segment to way
		else if (currentWay != null && qName.equals("nd")) {
			// Get the GeoPoint for this node.
			NodeId node = new NodeId(loader.intern(attributeValue(atts, "ref")));
			// A reference to a node not yet read, or one skipped for bad coordinates, finds no
			// point here.
			GeoPoint point = (GeoPoint)nodesById.get(node);
			if (point == null) {
				System.out.println("No location for node (" + node + ") in segment (" + currentWay + ")");
				// Dropping the previous node splits the way, so no segment bridges the missing
				// node.
				this.prevNode = null;
				this.prevPoint = null;
				return;
			}
			// The first resolvable node only starts the chain: n consecutive resolvable nodes give
			// n-1 segments.
			if (prevPoint != null) {
				// Add segment to way.
				IndexedSegmentId segID = IndexedSegmentId.of(currentWay, segments.size());
				RoadSegment segment = new RoadSegment(prevPoint, point);
				segments.add(segment);
				loader.model.addSegment(segID, new RoadSegment[] {segment});

				// Add from/to nodes.
				loader.model.setFromNode(segID, prevNode);
				loader.model.setToNode(segID, node);
				
				// Add segment length
				loader.model.setSegmentAttribute(segID, AttributeName.intern("miles"), Double.toString(segment.length()));
				this.prevNode = node;
				this.prevPoint = point;
			} else {
				// Just remember it for next time.
				this.prevNode = node;
				this.prevPoint = point;
			}
		}
		
		
		// Add name attribute
		else if (currentWay != null && qName.equals("tag")) {
			String name = attributeValue(atts, "k");
			if (name != null && name.equals("name")) {
				String value = loader.intern(attributeValue(atts, "v"));
				// Only segments created so far are tagged, so the way's tags must follow its nd
				// elements.
				for (int i=0; i<segments.size(); i++) {
					IndexedSegmentId segID = IndexedSegmentId.of(currentWay, i);
					loader.model.setSegmentAttribute(segID, AttributeName.intern("sign1"), value);
				}
			}
			
			// Add type - Some highway types
			else if (name != null && name.equals("highway")) {
				String value = loader.intern(attributeValue(atts, "v"));
				for (int i=0; i<segments.size(); i++) {
					IndexedSegmentId segID = IndexedSegmentId.of(currentWay, i);
					loader.model.setSegmentAttribute(segID, AttributeName.intern("type"), value);
				}
			}
			
			// Add type - natural (water) areas
			else if (name != null && name.equals("natural")) {
				String value = loader.intern(attributeValue(atts, "v"));
				for (int i=0; i<segments.size(); i++) {
					IndexedSegmentId segID = IndexedSegmentId.of(currentWay, i);
					loader.model.setSegmentAttribute(segID, AttributeName.intern("type"), value);
				}
			}
			
			// Add type - boundaries
			else if (name != null && name.equals("boundary")) {
				String value = loader.intern(attributeValue(atts, "v"));
				for (int i=0; i<segments.size(); i++) {
					IndexedSegmentId segID = IndexedSegmentId.of(currentWay, i);
					loader.model.setSegmentAttribute(segID, AttributeName.intern("type"), value);
				}
			}
		}
		
		// Collect node coordinates.
		else if (qName.equals("node")) {
			// A node whose lat or lon fails to parse is skipped. Its name tags then go nowhere,
			// because currentNode stays null.
			String id = loader.intern(attributeValue(atts, "id"));
			String lat = attributeValue(atts, "lat");
			String lon = attributeValue(atts, "lon");
			try {
				GeoPoint point = new GeoPoint(Double.parseDouble(lat), Double.parseDouble(lon));
				this.currentNode = new NodeId(id);
				loader.model.addNode(this.currentNode, point);
				this.nodesById.put(this.currentNode, point);
			} catch (NumberFormatException e) {
				// ignore
			}
		}
		
		// Add name for node
		else if (this.currentNode != null && qName.equals("tag")) {
			String key = attributeValue(atts, "k");
			if (key != null && key.equals("name")) {
				String name = loader.intern(attributeValue(atts, "v"));
				this.loader.model.setNodeName(this.currentNode, name);
			}
		}
		
	}
	
	public void endElement(String uri, String localName, String qName) {
		if (qName.equals("way")) {
			// Clearing currentWay stops later nd and tag elements from attaching to this way. The
			// previous-node fields are reset when the next way starts.
			this.currentWay = null;
			this.segments = null;
		} else if (qName.equals("node"))
			this.currentNode = null;
	}
	
	public void characters (char ch[], int start, int length) {
	}
	
	
	// utility methods
	private String attributeValue(Attributes atts, String name) {
		// Matches the qualified name exactly and returns null when the attribute is absent.
		for (int i=0; i<atts.getLength(); i++) {
			if (atts.getQName(i).equals(name))
				return atts.getValue(i);
		}
		return null;
	}

} // OsmHandler
