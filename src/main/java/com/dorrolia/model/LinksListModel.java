/*
 * A serializable pair of a title and a link, both strings. FormModel extends it without adding
 * fields, so both share this serialized shape.
 */
package com.dorrolia.model;

import java.io.Serializable;

public class LinksListModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String link;
	private String title;

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
