package com.allavo.highway;

import java.util.HashMap;

/**
 * The name of an attribute, used in lieu of a string to save memory.
 */
class AttributeName
{
	/** The string representation of the name. */
	private String name;
	/** A table of all AttibuteName instances.. */
	private static HashMap instances = new HashMap();

	/**
	 * Constructor; called by intern().
	 *
	 * @param name  The string representation of the name.
	 */
	private AttributeName(String name)
	{
		this.name = name;
	}

	/**
	 * Interns an attribute name.
	 *
	 * @param name  The string representation of the name.
	 * @return  The AttributeName object for that name.
	 */
	static AttributeName intern(String name)
	{
		// One instance per string: later calls return the first one created, so names can be
		// compared with ==, which AttributeMap relies on.
		AttributeName result = (AttributeName)instances.get(name);
		if (result == null) {
			result = new AttributeName(name);
			instances.put(name, result);
		}
		return result;
	}

	/**
	 * Returns the string representation of the name.
	 *
	 * @return  The string representation.
	 */
	public String toString()
	{
		return name;
	}
}
