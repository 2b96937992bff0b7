/*
 * Holds one news entry's logo, description, link, title and type id as strings. Every value is
 * stored unchanged and stays null until its setter runs.
 */
package com.dorrolia.model;

public class NewsListModel {
	private String app_logo;
	private String desc;
	private String link;
	private String title;
	private String typeId;

	public String getApp_logo() {
		return app_logo;
	}

	public void setApp_logo(String app_logo) {
		this.app_logo = app_logo;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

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

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
