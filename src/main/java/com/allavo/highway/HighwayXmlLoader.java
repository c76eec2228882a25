package com.allavo.highway;

import java.awt.Component;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * SAX parsing hands each element to an OsmHandler built on this loader, which fills model.
 */
class HighwayXmlLoader
{
	/** The RoadNetwork object we load data into. */
	RoadNetwork model;
	/** The parent component. */
	private Component parent;
	/** The inputStream from which we read the data file. */
	private InputStream input;
	/** A lookup table to keep track of the token strings we've encountered so far; this allows us to replace duplicate tokens with interned ones to avoid using too much memory. */
	private Map internTable;

	/**
	 * Returns the 'intern'ed version of a string.  If the string is in our table of interned strings,
	 * we return the version from the table, which 'uniquifies' strings.  Otherwise, we add the string
	 * to the table and return it.
	 *
	 * @param s  The string to intern.
	 * @return  The interned version of the string.
	 */
	final String intern(String s)
	{
		// The table maps each string to its first-seen copy, so equal tokens end up sharing one
		// String object.
		String result = (String)internTable.get(s);
		if (result == null) {
			result = s;
			internTable.put(s, s);
		}
		return result;
	}

	HighwayXmlLoader(InputStream input, RoadNetwork model, Component parent)
	{
		this.input = input;
		this.model = model;
		this.parent = parent;
		internTable = new HashMap();
	}

	public void parse() throws IOException, ParserConfigurationException, SAXException
	{
		SAXParserFactory spf = SAXParserFactory.newInstance();
		spf.setValidating(false);
		// Do not resolve external entities or DTDs from the input
		spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// This feature name is Xerces-specific; a parser that does not recognise it makes
		// setFeature throw a SAXException.
		spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser saxParser = spf.newSAXParser();
		XMLReader xmlReader = saxParser.getXMLReader();
		xmlReader.setContentHandler(new OsmHandler(this));
		try {
			xmlReader.parse(new InputSource(input));
		}
		finally {
			// Closing runs after success or any exception, so the stream is spent after one
			// parse() call.
			if (input != null)
				input.close();
		}
	}
}
