/*
 * Holds home and about-us settings as two content and image strings, a home image string and three
 * string arrays, all set and read through plain accessors with no checks.
 */
package com.dorrolia.model;

public class HomeSettingsModel {

	private String aboutUsContent;
	/**
	 * These arrays start null and are stored and returned by reference; the class keeps no link
	 * between the lengths of audioName and audioUrl.
	 */
	private String[] backGroundMusicList=null;
	private String[] audioName=null;
	private String[] audioUrl=null;
	private String aboutUsImg;
	private String homePageImg;
	public String getAboutUsContent() {
		return aboutUsContent;
	}
	public void setAboutUsContent(String aboutUsContent) {
		this.aboutUsContent = aboutUsContent;
	}
	public String getAboutUsImg() {
		return aboutUsImg;
	}
	public void setAboutUsImg(String aboutUsImg) {
		this.aboutUsImg = aboutUsImg;
	}
	public String getHomePageImg() {
		return homePageImg;
	}
	public void setHomePageImg(String homePageImg) {
		this.homePageImg = homePageImg;
	}
	public String[] getBackGroundMusicList() {
		return backGroundMusicList;
	}
	public void setBackGroundMusicList(String[] backGroundMusicList) {
		this.backGroundMusicList = backGroundMusicList;
	}
	public String[] getAudioName() {
		return audioName;
	}
	public void setAudioName(String[] audioName) {
		this.audioName = audioName;
	}
	public String[] getAudioUrl() {
		return audioUrl;
	}
	public void setAudioUrl(String[] audioUrl) {
		this.audioUrl = audioUrl;
	}
	
	
}
