/*
 * Holds one ticket's data for display. The data is mostly text fields plus a numeric Payin, list
 * position data (viewType, a list of colors, a list of ticket numbers) and running values such as
 * the hit counter, the two JP values and the coefficient. Setters for the N and FirstColor fields
 * store "" in place of null. The tax guid setters store null in place of both null and the text
 * "null". showTicketDialog reads only the two tax guids. copyTicket fills this object from another
 * one by field access, so it keeps the same null rules as the source.
 */
package com.ixnoren.mylucky6.model;

import java.util.ArrayList;
import java.util.List;

public class Item_DrawingTicket {
    /**
     * Defaults to 0 until set; copyTicket carries it over from the source ticket.
     */
    private int viewType;

    private String TicketID;
    private String BarcodeID;
    private String Event;
    /**
     * Unlike the other amounts here, Payin is a double and not text.
     */
    private double Payin;
    /**
     * Stays null until its setter runs; the setter turns a null argument into "", so after any set
     * call the getter never returns null.
     */
    private String N1;
    private String N2;
    private String N3;
    private String N4;
    private String N5;
    private String N6;
    private String N7;
    private String N8;
    private String N9;
    private String N10;
    /**
     * Kept as text and parsed only when read, so a bad value fails in getNumbersCount and not
     * here.
     */
    private String NumbersCount;
    private String PayingText;
    private String FirstColor1;
    private String FirstColor2;
    private String FirstColor3;
    private String FirstColor4;
    private String FirstHighLow;
    private String FirstEvenOdd;
    private String ProballsSum;
    private String EvenVsOdd;
    private String Payout;

    /**
     * Null means no guid; showTicketDialog treats null and "" alike as absent.
     */
    private String ticketTaxGuidPayin;
    private String ticketTaxGuidPayout;

    /**
     * Only ever grows through addNumbersHit; no method resets it.
     */
    private int numbersHit = 0;
    private double valueGlobalJP = 0;
    private double valueLocalJP = 0;
    /**
     * Starts at 1, not 0.
     */
    private double coefficient = 1;

    /**
     * Created empty with the object, so getListColors never returns null.
     */
    private List<Integer> listColors = new ArrayList<>();

    public Item_DrawingTicket(){
        // The fields would be null anyway; the assignments make the starting state explicit for
        // showTicketDialog.
        ticketTaxGuidPayin = null;
        ticketTaxGuidPayout = null;
    }

    public String getTicketTaxGuidPayin() {
        return ticketTaxGuidPayin;
    }

    public void setTicketTaxGuidPayin(String ticketTaxGuidPayin) {
        // Checked before equals, since calling equals on a null argument would throw a
        // NullPointerException.
        if (ticketTaxGuidPayin == null){
            this.ticketTaxGuidPayin = null;
            return;
        }

        // The text "null" is treated like a missing value. For example,
        // setTicketTaxGuidPayin("null") leaves the field null, and showTicketDialog then falls
        // through to the payout guid.
        if (ticketTaxGuidPayin.equals("null")){
            this.ticketTaxGuidPayin = null;
        } else {
            this.ticketTaxGuidPayin = ticketTaxGuidPayin;
        }
    }

    public String getTicketTaxGuidPayout() {
        return ticketTaxGuidPayout;
    }

    public void setTicketTaxGuidPayout(String ticketTaxGuidPayout) {
        // Same rules as the payin setter: a null argument or the text "null" both store null.
        if (ticketTaxGuidPayout == null){
            this.ticketTaxGuidPayout = null;
            return;
        }

        if (ticketTaxGuidPayout.equals("null")){
            this.ticketTaxGuidPayout = null;
        } else {
            this.ticketTaxGuidPayout = ticketTaxGuidPayout;
        }
    }

    public String getBarcodeID() {
        return BarcodeID;
    }

    public void setBarcodeID(String barcodeID) {
        BarcodeID = barcodeID;
    }

    public String getEvent() {
        return Event;
    }

    public void setEvent(String event) {
        Event = event;
    }

    public double getPayin() {
        return Payin;
    }

    public void setPayin(double payin) {
        Payin = payin;
    }

    public String getPayingText() {
        return PayingText;
    }

    public void setPayingText(String payingText) {
        PayingText = payingText;
    }

    public String getTicketID() {
        return TicketID;
    }

    public void setTicketID(String ticketID) {
        TicketID = ticketID;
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
        // For example, setN1(null) stores "", while setN1("12") stores "12" unchanged. N2 to N10
        // and the four FirstColor setters follow the same pattern.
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
        if (n7 == null)
            N7 = "";
        else
            N7 = n7;
    }

    public String getN8() {
        return N8;
    }

    public void setN8(String n8) {
        if (n8 == null)
            N8 = "";
        else
            N8 = n8;
    }

    public String getN9() {
        return N9;
    }

    public void setN9(String n9) {
        if (n9 == null)
            N9 = "";
        else
            N9 = n9;
    }

    public String getN10() {
        return N10;
    }

    public void setN10(String n10) {
        if (n10 == null)
            N10 = "";
        else
            N10 = n10;
    }

    /**
     * Integer.parseInt throws NumberFormatException when the text is null, empty or not a whole
     * number. Leading zeros are accepted, so "07" returns 7.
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
     * Stored by reference: the caller's list and this field are the same object.
     */
    private List<Integer> ticketNumbers;

    public void setTicketNumbers(List<Integer> ticketNumbers) {
        this.ticketNumbers = ticketNumbers;
    }

    public List<Integer> getTicketNumbers() {
        return ticketNumbers;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public List<Integer> getListColors() {
        // Returns the internal list itself, so changes made through it change this ticket.
        return listColors;
    }

    public void addColor(int position, int color){
        // Inserts at the given index and shifts later entries right. With 2 colors stored,
        // position 2 appends, position 0 puts the new color first, and position 3 throws
        // IndexOutOfBoundsException.
        listColors.add(position, color);
    }

    public int getNumbersHit() {
        return numbersHit;
    }

    public void addNumbersHit(){
        // The count goes up by one per call. For example, three calls after construction make
        // getNumbersHit return 3.
        this.numbersHit++;
    }

    public double getValueGlobalJP() {
        return valueGlobalJP;
    }

    public void setValueGlobalJP(double valueGlobalJP) {
        this.valueGlobalJP = valueGlobalJP;
    }

    public double getValueLocalJP() {
        return valueLocalJP;
    }

    public void setValueLocalJP(double valueLocalJP) {
        this.valueLocalJP = valueLocalJP;
    }

    public double getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(double coefficient) {
        this.coefficient = coefficient;
    }

    public boolean showTicketDialog(){
        // Returns true as soon as either guid holds non-empty text; the payin guid is checked
        // first. A guid set to "null" was already stored as null by its setter, so it counts as
        // absent.
        if (ticketTaxGuidPayin != null && !ticketTaxGuidPayin.equals("") ){
            return true;
        } else if (ticketTaxGuidPayout != null && !ticketTaxGuidPayout.equals("")){
            return true;
        } else {
            return false;
        }
    }

    public void copyTicket(Item_DrawingTicket ticket){

        this.Event = ticket.getEvent();
        this.Payin = ticket.getPayin();
        this.Payout = ticket.getPayout();
        // The getter returns the stored field as is, so null in the source stays null here and ""
        // stays "".
        this.N1 = ticket.getN1() != null? ticket.getN1(): null;
        this.N2 = ticket.getN2() != null? ticket.getN2(): null;
        this.N3 = ticket.getN3() != null? ticket.getN3(): null;
        this.N4 = ticket.getN4() != null? ticket.getN4(): null;
        this.N5 = ticket.getN5() != null? ticket.getN5(): null;
        this.N6 = ticket.getN6() != null? ticket.getN6(): null;
        this.N7 = ticket.getN7() != null? ticket.getN7(): null;
        this.N8 = ticket.getN8() != null? ticket.getN8(): null;
        this.N9 = ticket.getN9() != null? ticket.getN9(): null;
        this.N10 = ticket.getN10() != null? ticket.getN10(): null;
        // Goes through the source's parsing getter, so a source count of "07" is stored here as
        // "7". A source whose count was never set makes this line throw NumberFormatException.
        this.NumbersCount = String.valueOf(ticket.getNumbersCount());
        this.FirstColor1 = ticket.getFirstColor1() != null? ticket.getFirstColor1(): null;
        this.FirstColor2 = ticket.getFirstColor2() != null? ticket.getFirstColor2(): null;
        this.FirstColor3 = ticket.getFirstColor3() != null? ticket.getFirstColor3(): null;
        this.FirstColor4 = ticket.getFirstColor4() != null? ticket.getFirstColor4(): null;
        this.FirstHighLow = ticket.getFirstHighLow() != null? ticket.getFirstHighLow(): null;
        this.FirstEvenOdd = ticket.getFirstEvenOdd() != null? ticket.getFirstEvenOdd(): null;
        this.ProballsSum = ticket.getProballsSum() != null? ticket.getProballsSum(): null;
        this.EvenVsOdd = ticket.getEvenVsOdd() != null? ticket.getEvenVsOdd(): null;
        this.viewType = ticket.getViewType();

    }


}
