package com.dorrolia.common;

import com.dorrolia.model.RssLiveAudioModel;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

@SuppressWarnings("unused")
public class RssLiveAudioHandler extends DefaultHandler {

	private ArrayList<RssLiveAudioModel> rssLiveAudioList;

	private StringBuilder builder;

	private RssLiveAudioModel rssLiveAudioModel;

	private final String PUB_DATE = "pubDate", DESCRIPTION = "description",
			LINK = "link", TITLE = "title",
			ITEM = "item", IMAGE = "image", CHANNEL = "channel";

	
	private String channelTitle;

	private boolean isChannel;

	public ArrayList<RssLiveAudioModel> getRssLiveAudioList() {
		return rssLiveAudioList;
	}

	/*
	 * This methods is use to parse the character specified for specified tag
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		super.characters(ch, start, length);
		// Text can arrive in several chunks per element, so it is appended. It is cleared at each
		// end tag.
		builder.append(ch, start, length);
	}

	/* get String value for end tag */
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		super.endElement(uri, localName, name);

		// Once the first item starts, the model is never reset. Tags after it, even outside items,
		// overwrite that last item's fields.
		if (rssLiveAudioModel != null) {
			if (localName.equalsIgnoreCase(TITLE)) {
				rssLiveAudioModel.setRssTitle(builder.toString());
			} else if (localName.equalsIgnoreCase(LINK)) {
				if(builder.toString().trim().length() != 0)
					rssLiveAudioModel.setRssLink(builder.toString());
			} else if (localName.equalsIgnoreCase(DESCRIPTION) || localName.equalsIgnoreCase("summary")) {
				rssLiveAudioModel.setRssDescription(builder.toString());
			} else if (localName.equalsIgnoreCase(PUB_DATE) || localName.equalsIgnoreCase("updated") || localName.equalsIgnoreCase("published")) {
				rssLiveAudioModel.setRssPubDate(builder.toString());
			} else if (localName.equalsIgnoreCase(ITEM) || localName.equalsIgnoreCase("entry")) {
				// The same model object is added when an item closes. A new one is created only at
				// the next "item" or "entry" start tag.
				rssLiveAudioList.add(rssLiveAudioModel);
			}
		} else if (isChannel) {
			channelTitle = builder.toString();
			isChannel = false;
		}
		builder.setLength(0);
	}

	public void startDocument() throws SAXException {
		super.startDocument();
		rssLiveAudioList = new ArrayList<RssLiveAudioModel>();
		builder = new StringBuilder();

	}


	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, name, attributes);
		// An Atom "entry" starts a model as an RSS "item" does; its link is the href of a link
		// element, where RSS gives the link as text.
		if (localName.equalsIgnoreCase(CHANNEL)) {
			isChannel = true;
		} else if (localName.equalsIgnoreCase(ITEM) || localName.equalsIgnoreCase("entry")) {
			rssLiveAudioModel = new RssLiveAudioModel();
		} else if (localName.equalsIgnoreCase(LINK) && rssLiveAudioModel != null && attributes.getValue("href") != null) {
			rssLiveAudioModel.setRssLink(attributes.getValue("href"));
		} else if (localName.equalsIgnoreCase(IMAGE) && rssLiveAudioModel != null) {
			rssLiveAudioModel.setRssImage(attributes.getValue("href"));
		}
	}

	public String getChannelTitle() {
		return channelTitle;
	}

}
