/*
 * Gathers a home screen's values into one holder: plain strings, two lists of FeatureList entries,
 * a list of ColorCodeModel entries and a string-to-string map. The setters keep the reference they
 * are given, and the getters hand back that same object. As a result, the caller and this holder
 * share the collections rather than each having a copy.
 */
package com.dorrolia.model;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeGetSet {
	private String appname;
	private String caption;
	private String client_code;
	/**
	 * The caller's list itself is kept, so entries the caller adds or removes after the setter
	 * runs show through the getter.
	 */
	private ArrayList<ColorCodeModel> colorlist;
	private ArrayList<FeatureList> featurelist;
	/**
	 * A second list of the same FeatureList type, kept apart from featurelist; the two are set and
	 * read independently.
	 */
	private ArrayList<FeatureList> featurelisttitle;
	/**
	 * Maps string keys to string values; setHeader keeps the caller's map itself, not a copy of
	 * it.
	 */
	private HashMap<String, String> header;
	private String music;
	private String pcode;
	private String photos;
	private String theme;
	private String video;

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getClient_code() {
		return client_code;
	}

	public void setClient_code(String client_code) {
		this.client_code = client_code;
	}

	public ArrayList<ColorCodeModel> getColorlist() {
		return colorlist;
	}

	public void setColorlist(ArrayList<ColorCodeModel> colorlist) {
		this.colorlist = colorlist;
	}

	public ArrayList<FeatureList> getFeaturelist() {
		return featurelist;
	}

	public void setFeaturelist(ArrayList<FeatureList> featurelist) {
		this.featurelist = featurelist;
	}

	public ArrayList<FeatureList> getFeaturelisttitle() {
		return featurelisttitle;
	}

	public void setFeaturelisttitle(ArrayList<FeatureList> featurelisttitle) {
		this.featurelisttitle = featurelisttitle;
	}

	public HashMap<String, String> getHeader() {
		return header;
	}

	public void setHeader(HashMap<String, String> header) {
		this.header = header;
	}

	public String getMusic() {
		return music;
	}

	public void setMusic(String music) {
		this.music = music;
	}

	public void setPcode(String pcode) {
		this.pcode = pcode;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}
}
