/*
 * Holds one wallet location entry: group and location names and ids, a link, a production value, a
 * prefix, a session id and an int named isAndroidUnited. There are only plain getters and setters,
 * with no checks or conversions.
 */
package com.ixnoren.mylucky6.model;

public class Item_LocationWallet {
    /**
     * The fields are package-private, so same-package code can read and write them without the
     * accessors.
     */
    String groupName;
    String locationName;
    String groupID;
    String locationID;
    String link;
    String production;
    /**
     * Stored as an int rather than a boolean, so callers decide which values count as set; it
     * defaults to 0.
     */
    int isAndroidUnited;
    String prefix;
    /**
     * Starts null and changes only through setSessionID.
     */
    String sessionID;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getProduction() {
        return production;
    }

    public void setProduction(String production) {
        this.production = production;
    }

    public int getIsAndroidUnited() {
        return isAndroidUnited;
    }

    public void setIsAndroidUnited(int isAndroidUnited) {
        this.isAndroidUnited = isAndroidUnited;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }
}
