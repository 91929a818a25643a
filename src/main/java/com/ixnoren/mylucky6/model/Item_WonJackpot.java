/*
 * Holds the details of one won JP entry: ticket, group and location ids, the location name, an int
 * typeJP, and value, played numbers and operator as text. There are plain accessors only, with no
 * parsing or checks.
 */
package com.ixnoren.mylucky6.model;

public class Item_WonJackpot {

    private String ticketID;
    private String groupID;
    private String locationID;
    private String locationName;
    /**
     * Defaults to 0 until set; the class gives no meaning to particular values.
     */
    private int typeJP;
    /**
     * Kept as text, so any numeric use needs parsing by the caller.
     */
    private String value;
    /**
     * Stored as a single string; splitting it into numbers is left to the caller.
     */
    private String playedNumbers;
    private String operator;

    public String getTicketID() {
        return ticketID;
    }

    public void setTicketID(String ticketID) {
        this.ticketID = ticketID;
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

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public int getTypeJP() {
        return typeJP;
    }

    public void setTypeJP(int typeJP) {
        this.typeJP = typeJP;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getPlayedNumbers() {
        return playedNumbers;
    }

    public void setPlayedNumbers(String playedNumbers) {
        this.playedNumbers = playedNumbers;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }
}
