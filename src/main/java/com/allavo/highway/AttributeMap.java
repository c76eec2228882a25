/*
 * Keeps attribute values in two parallel vectors, where index i of values belongs to the key at
 * index i, and finds a key by scanning the keys in order.
 */
package com.allavo.highway;

import java.util.Vector;

/**
 * Map of attribute names to values.
 */
class AttributeMap
{
	private Vector keys;
	private Vector values;

	AttributeMap()
	{
		keys = new Vector();
		values = new Vector();
	}

	void put(AttributeName key, Object value)
	{
		for (int i = 0; i < keys.size(); i++) {
			// Keys match by identity, which works because AttributeName.intern gives one instance
			// per name; a repeated key overwrites its value in place.
			if (key == keys.elementAt(i)) {
				values.setElementAt(value, i);
				return;
			}
		}
		keys.addElement(key);
		values.addElement(value);
	}

	Object get(AttributeName key)
	{
		for (int i = 0; i < keys.size(); i++) {
			if (key == keys.elementAt(i)) {
				return values.elementAt(i);
			}
		}
		return null;
	}
}
