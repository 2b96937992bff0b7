/*
 * Parses a home-screen XML document with SAX into one HomeGetSet holding client, package, app
 * name, caption, media labels, theme, features and colour codes. Element text is gathered in a
 * shared buffer by characters and read in endElement, which routes it by element name. Feature
 * elements are built across startElement and endElement through the feature, featureTitle and
 * attributeStr fields. The getters return null until startDocument has run.
 */
package com.dorrolia.handler;

import com.dorrolia.model.ColorCodeModel;
import com.dorrolia.model.FeatureList;
import com.dorrolia.model.HomeGetSet;

import java.util.ArrayList;
import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Handler_homeScreen extends DefaultHandler {

	private HomeGetSet home;
	private ArrayList<FeatureList> featureList;
	private ArrayList<FeatureList> featureListTitle;
	private ArrayList<ColorCodeModel> colorList;
	private ColorCodeModel color;
	private ArrayList<HomeGetSet> homeList;
	private FeatureList feature;
	private FeatureList featureTitle;
	private StringBuilder str;
	
	/**
	 * Created once per handler and never cleared in startDocument, so title-to-text entries from
	 * earlier parses stay in the map.
	 */
	private HashMap<String,String> hashTitle=new HashMap<String, String>();
	private String attributeStr;
	private static final String FEATURELIST="FeaturesList";
	private static final String CLIENT="Client";
	private static final String PACKAGECODE="PackageCode";
	private static final String APPNAME="ApplicationName";
	private static final String CAPTION="Caption";
	private static final String AUDIO="Audio";
	private static final String VIDEO="Video";
	private static final String PHOTO="Photo";
	private static final String COLOR="Color";
	private static final String FEATURE="Feature";
	private static final String THEME="Theme";
	private static final String COLORCODES="colorCodes";
	
	public Handler_homeScreen(){
		
	}
	public ArrayList<HomeGetSet> getHomeListData(){
		return homeList;
	}
	public ArrayList<FeatureList> getFeatureListData(){
		return featureList;
	}
	public ArrayList<FeatureList> getFeatureListTitle(){
		return featureListTitle;
	}
	public ArrayList<ColorCodeModel> getColorListData(){
		return colorList;
	}
	
	/**
	 * The single home object made here is filled by every later event, so parsing must go through
	 * a fresh document start.
	 */
	public void startDocument() throws SAXException {
		home = new HomeGetSet();
		featureList = new ArrayList<FeatureList>();
		featureListTitle = new ArrayList<FeatureList>();
		colorList = new ArrayList<ColorCodeModel>();
		homeList= new ArrayList<HomeGetSet>();
		str = new StringBuilder();
	}
	
	public void endDocument() throws SAXException {
		
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		
		if(localName.equalsIgnoreCase(THEME)){
			home.setTheme(attributes.getValue("code").trim());
		}else if(localName.equalsIgnoreCase(FEATURE)){
			// Each Feature gets two new objects: one for its body text and one for its title
			// attribute. A feature titled "Media" uses the title itself as its feature text.
			feature = new FeatureList();
			featureTitle = new FeatureList();
			attributeStr=attributes.getValue("title").toString().trim();
			featureTitle.setFeatureTitle(attributes.getValue("title"));
			if(attributes.getValue("title").toString().trim().equals("Media")){
				feature.setFeature(attributes.getValue("title"));
			}
			
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);
		if(localName.equalsIgnoreCase(CLIENT)){
			home.setClient_code(str.toString());
		}else if(localName.equalsIgnoreCase(PACKAGECODE)){
			home.setPcode(str.toString());
		}else if(localName.equalsIgnoreCase(APPNAME)){
			home.setAppname(str.toString());
		}else if(localName.equalsIgnoreCase(FEATURE)){
			// Maps the title to the trimmed text, e.g. title "News" with text " Latest " stores
			// "News" -> "Latest".
			hashTitle.put(attributeStr.trim(), str.toString().trim());
			// Non-Media features take the untrimmed body text; Media keeps the title set at start.
			if(!attributeStr.equals("Media")){
				feature.setFeature(str.toString());
			}
			featureList.add(feature);
			featureListTitle.add(featureTitle);
		}else if(localName.equalsIgnoreCase(CAPTION)){
			home.setCaption(str.toString());
		}else if(localName.equalsIgnoreCase(AUDIO)){
			home.setMusic(str.toString());
		}else if(localName.equalsIgnoreCase(VIDEO)){
			home.setVideo(str.toString());
		}else if(localName.equalsIgnoreCase(PHOTO)){
			home.setPhotos(str.toString());
		}else if(localName.equalsIgnoreCase(COLOR)){
			color=new ColorCodeModel();
			color.setColors(str.toString().trim());
			colorList.add(color);
		}else if(localName.equalsIgnoreCase(FEATURELIST)){
			// The same list objects are handed over, so later Feature elements would still appear
			// in home.
			home.setFeaturelisttitle(featureListTitle);
			home.setFeaturelist(featureList);
			home.setHeader(hashTitle);
		}else if(localName.equalsIgnoreCase(COLORCODES)){
			home.setColorlist(colorList);
		}else if(localName.equalsIgnoreCase(THEME)){
			
			// Adds the same home instance that later events may keep changing.
			homeList.add(home);
		}
		// Text is cleared only when an element ends, so a value also includes any text since the
		// previous end tag, such as whitespace.
		str.setLength(0);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// SAX may deliver one element's text in several chunks, so they are appended.
		str.append(ch, start, length);
	}

}
