package com.allavo.highway;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.TreeSet;

/*
 * Contains routines to find the shortest route over the network.
 */
class Router {
	RoadNetwork network;

	HashMap backpointers;
	TreeSet frontier;

	static int nextId = 0;

	Router(RoadNetwork network) {
		this.network = network;
	}

	/*
	 * Return an array of highway segments that describe the path between the two nodes,
	 * or null if no route exists.  The returned array is arranged so that when iterated, the
	 * segments can be used to display the route.
	 */
	RouteLeg[] findRoute(HighwayNode from, HighwayNode to) {

		/* Search for a route. */
		PathNode term = search(from, to);
		if (term == null) {
			return null;
		}

		// term.segmentCount is the number of legs in the path, so the array is filled from the
		// destination backwards.
		RouteLeg[] route = new RouteLeg[term.segmentCount];

		/*
		 * Follow back pointers from the terminus and fill the array from the end.
		 */
		for (int i = term.segmentCount - 1; i >= 0; i--) {
			route[i] = term.segment;
			term = (PathNode)backpointers.get(term.previous);
		}

		return route;
	}

	/*
	 * Find the shortest path with Dijkstra's algorithm.
	 */
	private PathNode search(HighwayNode from, HighwayNode to) {

		// Ordered by LabelComparator, so first() is always the shortest tentative path.
		frontier = new TreeSet(new LabelComparator(this));
		backpointers = new HashMap();

		PathNode root = new PathNode(this, from, null, null);
		frontier.add(root);
		while (!frontier.isEmpty()) {
			PathNode next = (PathNode)frontier.first();

			frontier.remove(next);
			// A node's first removal from the frontier is final. Later, longer entries for the
			// same node are discarded, which relies on leg lengths never being negative.
			PathNode old = (PathNode)backpointers.get(next.current);
			if (old != null) {

				/*
				 * We've already visited this node so there must be a shorter path.  This object will
				 * be garbage collected when we advance to the next iteration.
				 */
				continue;
			}

			backpointers.put(next.current, next);

			// Stops as soon as the destination is settled.
			if (to.sameNodeAs(next.current)) {
				break;
			}

			/* Add all paths leaving from this node. */
			for (Enumeration pnode = network.segmentsFrom(next.current); pnode!= null && pnode.hasMoreElements();)
			{
				RouteLeg pathSeg = (RouteLeg)pnode.nextElement();

				/* Spawn a new node. */
				PathNode poss;
				// Legs are listed under both endpoints, so the new path continues from whichever
				// endpoint is not the current node.
				if (next.current.sameNodeAs(pathSeg.getStart())) {
					poss = new PathNode(this, pathSeg.getEnd(), next, pathSeg);
				} else {
					poss = new PathNode(this, pathSeg.getStart(), next, pathSeg);
				}
				frontier.add(poss);
			}
		}

		/* Return the destination node, which contains the backpointers to reach the root. */
		return (PathNode)backpointers.get(to);
	}
}
