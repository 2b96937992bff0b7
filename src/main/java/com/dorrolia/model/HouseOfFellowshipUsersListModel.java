/*
 * Mutable bean for one entry made of six strings; unlike the other models here, its constructor
 * fills every field with an empty string.
 */
package com.dorrolia.model;

public class HouseOfFellowshipUsersListModel {

    private String zoneUserId,fullImageUrl,thumbnailImageUrl,leaderName,fellowshipName,homeAddress;

    /**
     * Starting each field at "" means a fresh instance returns "" rather than null from every
     * getter, so callers can concatenate or test isEmpty without a null check; a setter passed
     * null still brings null back.
     */
    public HouseOfFellowshipUsersListModel() {
        zoneUserId="";
        fullImageUrl="";
        thumbnailImageUrl="";
        leaderName="";
        fellowshipName="";
        homeAddress="";
    }

    public String getZoneUserId() {
        return zoneUserId;
    }

    /**
     * Setters neither trim nor check their input.
     */
    public void setZoneUserId(String zoneUserId) {
        this.zoneUserId = zoneUserId;
    }

    public String getFullImageUrl() {
        return fullImageUrl;
    }

    public void setFullImageUrl(String fullImageUrl) {
        this.fullImageUrl = fullImageUrl;
    }

    public String getThumbnailImageUrl() {
        return thumbnailImageUrl;
    }

    public void setThumbnailImageUrl(String thumbnailImageUrl) {
        this.thumbnailImageUrl = thumbnailImageUrl;
    }

    public String getLeaderName() {
        return leaderName;
    }

    public void setLeaderName(String leaderName) {
        this.leaderName = leaderName;
    }

    public String getFellowshipName() {
        return fellowshipName;
    }

    public void setFellowshipName(String fellowshipName) {
        this.fellowshipName = fellowshipName;
    }

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }
}
