/*
 * Carries five key and callback strings between the code that sets them and the code that reads
 * them; it does no checking, declares no constructor, and each field stays null until its setter
 * runs.
 */
package com.dorrolia.model;

public class FbTwitterKeyModel {
	private String fbApiKey;
	private String fbSecretKey;
	private String twitterSecretKey;
	private String twitterConsumerKey;
	private String twitterCallBack;
	
	
	/**
	 * Each getter returns whatever its setter last stored, including null.
	 */
	public String getFbApiKey() {
		return fbApiKey;
	}
	public void setFbApiKey(String fbApiKey) {
		this.fbApiKey = fbApiKey;
	}
	public String getFbSecretKey() {
		return fbSecretKey;
	}
	public void setFbSecretKey(String fbSecretKey) {
		this.fbSecretKey = fbSecretKey;
	}
	public String getTwitterSecretKey() {
		return twitterSecretKey;
	}
	public void setTwitterSecretKey(String twitterSecretKey) {
		this.twitterSecretKey = twitterSecretKey;
	}
	public String getTwitterConsumerKey() {
		return twitterConsumerKey;
	}
	public void setTwitterConsumerKey(String twitterConsumerKey) {
		this.twitterConsumerKey = twitterConsumerKey;
	}
	public String getTwitterCallBack() {
		return twitterCallBack;
	}
	public void setTwitterCallBack(String twitterCallBack) {
		this.twitterCallBack = twitterCallBack;
	}
	
	
}
