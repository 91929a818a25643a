/*
 * Holds one history ticket as text fields plus a viewType int, with getters and setters only.
 * Event and NumbersCount are stored as text but read back as int through Integer.parseInt. The N
 * and FirstColor setters store "" in place of null. The other setters store their argument
 * unchanged.
 */
package com.ixnoren.mylucky6.model;

public class Item_HistoryTicket_old {
    /**
     * The fields have no access modifier, so classes in the same package can write them directly
     * and skip the setters' null handling.
     */
    int viewType;

    String TicketID;
    String BarcodeID;
    String Event;
    /**
     * Here Payin and Payout are both text, so any number formatting is up to the caller.
     */
    String Payin;
    String N1;
    String N2;
    String N3;
    String N4;
    String N5;
    String N6;
    String N7;
    String N8;
    String N9;
    String N10;
    String NumbersCount;
    String FirstColor1;
    String FirstColor2;
    String FirstColor3;
    String FirstColor4;
    String FirstHighLow;
    String FirstEvenOdd;
    String ProballsSum;
    String EvenVsOdd;
    String Payout;

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
    }

    public String getBarcodeID() {
        return BarcodeID;
    }

    public void setBarcodeID(String barcodeID) {
        BarcodeID = barcodeID;
    }

    /**
     * Integer.parseInt throws NumberFormatException when Event is null or not a whole number. For
     * example, "15" returns 15.
     */
    public int getEvent() {
        return Integer.parseInt(Event);
    }

    public void setEvent(String event) {
        Event = event;
    }

    public String getPayin() {
        return Payin;
    }

    public void setPayin(String payin) {
        Payin = payin;
    }

    public String getPayout() {
        return Payout;
    }

    public void setPayout(String payout) {
        Payout = payout;
    }

    public String getN1() {
        return N1;
    }

    public void setN1(String n1) {
        // A null argument becomes "" so that later reads see text. Every N setter up to N10 does
        // the same.
        if (n1 == null)
        N1 = "";
        else
            N1 = n1;
    }

    public String getN2() {
        return N2;
    }

    public void setN2(String n2) {
        if (n2 == null)
            N2 = "";
        else
            N2 = n2;
    }

    public String getN3() {
        return N3;
    }

    public void setN3(String n3) {
        if (n3 == null)
            N3 = "";
        else
            N3 = n3;
    }

    public String getN4() {
        return N4;
    }

    public void setN4(String n4) {
        if (n4 == null)
            N4 = "";
        else
        N4 = n4;
    }

    public String getN5() {
        return N5;
    }

    public void setN5(String n5) {
        if (n5 == null)
            N5 = "";
        else
            N5 = n5;
    }

    public String getN6() {
        return N6;
    }

    public void setN6(String n6) {
        if (n6 == null)
            N6 = "";
        else
            N6 = n6;
    }

    public String getN7() {
        return N7;
    }

    public void setN7(String n7) {
        if(n7 == null)
            N7 = "";
        else
            N7 = n7;
    }

    public String getN8() {
        return N8;
    }

    public void setN8(String n8) {
        if(n8 == null)
            N8 = "";
        else
        N8 = n8;
    }

    public String getN9() {
        return N9;
    }

    public void setN9(String n9) {
        if(n9 == null)
            N9 = "";
        else
            N9 = n9;
    }

    public String getN10() {
        return N10;
    }

    public void setN10(String n10) {
        if(n10 == null)
            N10 = "";
        else
            N10 = n10;
    }

    /**
     * Parsed on each call. An unset count (null) or non-numeric text throws NumberFormatException.
     */
    public int getNumbersCount() {
        return Integer.parseInt(NumbersCount);
    }

    public void setNumbersCount(String numbersCount) {
        NumbersCount = numbersCount;
    }

    public String getFirstColor1() {
        return FirstColor1;
    }

    public void setFirstColor1(String firstColor1) {
        // Same null-to-"" rule as the N setters. The FirstHighLow, FirstEvenOdd, ProballsSum and
        // EvenVsOdd setters, by contrast, store null as is.
        if (firstColor1 == null)
            FirstColor1 = "";
        else
            FirstColor1 = firstColor1;
    }

    public String getFirstColor2() {
        return FirstColor2;
    }

    public void setFirstColor2(String firstColor2) {
        if (firstColor2 == null)
            FirstColor2 = "";
        else
            FirstColor2 = firstColor2;
    }

    public String getFirstColor3() {
        return FirstColor3;
    }

    public void setFirstColor3(String firstColor3) {
        if (firstColor3 == null)
            FirstColor3 = "";
        else
            FirstColor3 = firstColor3;
    }

    public String getFirstColor4() {
        return FirstColor4;
    }

    public void setFirstColor4(String firstColor4) {
        if (firstColor4 == null)
            FirstColor4 = "";
        else
            FirstColor4 = firstColor4;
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

    public String getEvenVsOdd() {
        return EvenVsOdd;
    }

    public void setEvenVsOdd(String evenVsOdd) {
        EvenVsOdd = evenVsOdd;
    }

    /**
     * Defaults to 0 when setViewType was never called.
     */
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
