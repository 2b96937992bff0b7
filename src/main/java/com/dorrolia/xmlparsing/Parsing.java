package com.dorrolia.xmlparsing;

import android.content.Context;

import com.dorrolia.handler.Handler_homeScreen;
import com.dorrolia.model.HomeGetSet;

import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * Reads the bundled FMA.xml asset into a list of HomeGetSet items.
 */
public class Parsing {
	private ArrayList<HomeGetSet> homeList;
	public Parsing() {
		homeList = new ArrayList<HomeGetSet>();
	}
	public ArrayList<HomeGetSet> parse(Context c) {
		try {
			/* Get a SAXParser from the SAXParserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			/* Get the XMLReader of the SAXParser we created. */
			XMLReader xr = sp.getXMLReader();
			/*
			 * Create a new ContentHandler and apply it to the XML-Reader
			 */
			Handler_homeScreen handler = new Handler_homeScreen();
			// Parse events go to this handler, which builds the list as it goes.
			xr.setContentHandler(handler);
			/* Parse the xml-data from the bundled asset file. */
			xr.parse(new InputSource(c.getAssets().open("FMA.xml")));
			/*
			 * Parsing has finished.
			 */
			/* The handler now provides the parsed data to us. */
			homeList = handler.getHomeListData();
		} catch (Exception e) {
			// Any failure to open the asset or parse it is only logged, so callers never see an
			// exception.
			e.printStackTrace();
		}
		// Without a completed parse this is the list from the constructor: empty on first use, or
		// whatever an earlier successful call stored, since a failure leaves the field unchanged.
		return homeList;
	}
}
