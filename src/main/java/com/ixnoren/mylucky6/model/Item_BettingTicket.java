/*
 * Holds one betting ticket for display. It has four color picks, first-ball high/low and even/odd
 * choices, a proballs sum, a more-even/odd choice, an event as text and as a number, and an
 * optional tax GUID. Most fields use plain accessors. The tax GUID setter turns blank input into
 * null. clearAll resets the text fields for reuse.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
@SuppressWarnings("unused")
public class Item_BettingTicket
//////////////////////////////
{
    /**
     * Package-private fields named with capitals; same-package code can read and write them
     * directly.
     */
    String Barcode;
    String GameTitle;
    String GameName;
    String Color1;
    String Color2;
    String Color3;
    String Color4;
    String StakeValue;
    String WinValue;
    String FirstHighLow;
    String FirstEvenOdd;
    String ProballsSum;
    String MoreEvenOdd;
    String Event;
    /**
     * This numeric event is kept apart from the Event string, and clearAll does not reset it.
     */
    int EventNum;
    String ticketTaxGuid;

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String barcode) {
        Barcode = barcode;
    }

    public String getGameTitle() {
        return GameTitle;
    }

    public void setGameTitle(String gameTitle) {
        GameTitle = gameTitle;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public String getColor1() {
        return Color1;
    }

    public void setColor1(String color1) {
        Color1 = color1;
    }

    public String getColor2() {
        return Color2;
    }

    public void setColor2(String color2) {
        Color2 = color2;
    }

    public String getColor3() {
        return Color3;
    }

    public void setColor3(String color3) {
        Color3 = color3;
    }

    public String getColor4() {
        return Color4;
    }

    public void setColor4(String color4) {
        Color4 = color4;
    }

    public String getStakeValue() {
        return StakeValue;
    }

    public void setStakeValue(String stakeValue) {
        StakeValue = stakeValue;
    }

    public String getWinValue() {
        return WinValue;
    }

    public void setWinValue(String winValue) {
        WinValue = winValue;
    }

    public String getFirstHighLow() {
        return FirstHighLow;
    }

    public void setFirstHighLow(String firstHighLow) {
        FirstHighLow = firstHighLow;
    }

    public String getFirstEvenOdd() {
        return FirstEvenOdd;
    }

    public void setFirstEvenOdd(String firstEvenOdd) {
        FirstEvenOdd = firstEvenOdd;
    }

    public String getProballsSum() {
        return ProballsSum;
    }

    public void setProballsSum(String proballsSum) {
        ProballsSum = proballsSum;
    }

    public String getMoreEvenOdd() {
        return MoreEvenOdd;
    }

    public void setMoreEvenOdd(String moreEvenOdd) {
        MoreEvenOdd = moreEvenOdd;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public int getEventNum() {
        return EventNum;
    }

    public void setEventNum(int eventNum) {
        EventNum = eventNum;
    }

    public void setTicketTaxGuid(String guidTicketTax) {
        // Stores null for an empty string or the literal text "null", so getTicketTaxGuid returns
        // either null or a non-empty value. Passing a null reference throws NullPointerException
        // from equals.
        if (!guidTicketTax.equals("") && !guidTicketTax.equals("null")) {
            ticketTaxGuid = guidTicketTax;
        } else {
            ticketTaxGuid = null;
        }
    }
    public String getTicketTaxGuid() {
        return ticketTaxGuid;
    }

    /**
     * Resets the text fields to "" rather than null, so getters return "" after clearAll but null
     * on a new object. ticketTaxGuid goes back to null, which matches what its setter does with
     * blank input. EventNum keeps its previous value.
     */
    public void clearAll() {
        Barcode = "";
        GameTitle = "";
        GameName = "";
        Color1 = "";
        Color2 = "";
        Color3 = "";
        Color4 = "";
        StakeValue = "";
        WinValue = "";
        FirstHighLow = "";
        FirstEvenOdd = "";
        ProballsSum = "";
        MoreEvenOdd = "";
        Event = "";
        ticketTaxGuid = null;
    }
}
