package com.allavo.highway;

import java.util.Comparator;

/*
 * Allow labels to be sorted according to their lengths.
 */
class LabelComparator implements Comparator {
	final Router router;

	LabelComparator(Router router) {
		this.router = router;
	}

	/**
	 * Sorts ascending by path length, so the TreeSet's first element is the shortest. It returns 0
	 * only when both length and serial match.
	 */
	public int compare(Object o1, Object o2) {
		double lenA = ((PathNode)o1).length;
		double lenB = ((PathNode)o2).length;

		if (lenA < lenB) {
			return -1;
		} else if (lenA > lenB) {
			return 1;
		} else {

			/*
			 * If two distances are identical, we sort by serial number to ensure that we don't collapse
			 * multiple paths into one.
			 */
			int serialA = ((PathNode)o1).serial;
			int serialB = ((PathNode)o2).serial;
			if (serialA < serialB) {
				return -1;
			} else if (serialA > serialB) {
				return 1;
			} else {
				return 0;
			}
		}
	}
}
