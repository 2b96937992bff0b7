/*
 * Mutable holder of album and album item values, all Strings, filled one by one through setters.
 * Only the default constructor exists, so every field is null until its setter runs, and values
 * are returned exactly as stored.
 */
package com.dorrolia.model;

public class AlbumModel {
	private String albumDetailItemID;
	private String albumDetailThumbnailImageURL;
	private String albumDetailTitle;
	private String albumDetailTrackURL;
	private String albumId;
	private String albumName;
	/**
	 * Ids are Strings as well, so any numeric comparison or sort needs the caller to parse them
	 * first.
	 */
	private String albumThumbnail;

	public String getAlbumDetailItemID() {
		return albumDetailItemID;
	}

	public void setAlbumDetailItemID(String albumDetailItemID) {
		this.albumDetailItemID = albumDetailItemID;
	}

	public String getAlbumDetailThumbnailImageURL() {
		return albumDetailThumbnailImageURL;
	}

	public void setAlbumDetailThumbnailImageURL(String albumDetailThumbnailImageURL) {
		this.albumDetailThumbnailImageURL = albumDetailThumbnailImageURL;
	}

	public String getAlbumDetailTitle() {
		return albumDetailTitle;
	}

	public void setAlbumDetailTitle(String albumDetailTitle) {
		this.albumDetailTitle = albumDetailTitle;
	}

	public void setAlbumDetailTrackURL(String albumDetailTrackURL) {
		this.albumDetailTrackURL = albumDetailTrackURL;
	}

	public String getAlbumId() {
		return albumId;
	}

	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumThumbnail() {
		return albumThumbnail;
	}

	public void setAlbumThumbnail(String albumThumbnail) {
		this.albumThumbnail = albumThumbnail;
	}
}
