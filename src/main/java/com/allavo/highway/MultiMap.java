package com.allavo.highway;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
 * A map implementation which permits each key to be associated with multiple values.  The values
 * for a single key can be obtained as an Enumeration object.
 */
class MultiMap {
	private Hashtable map;

	MultiMap() {
		map = new Hashtable();
	}

	/* Associate an object with the given key. */
	void add(Object key, Object obj) {
		Vector vec = (Vector)map.get(key);
		if (vec == null) {
			vec = new Vector();
			map.put(key, vec);
		}
		vec.add(obj);
	}

	/* Return the keys for this MultiMap. */
	Enumeration keys() {
		return map.keys();
	}

	/**
	 * Returns null for a key that was never added, so callers must check for it.
	 */
	Enumeration getAll(Object key) {
		Vector vec = (Vector)map.get(key);
		if (vec == null) {
			return null;
		} else {
			return vec.elements();
		}
	}
}
