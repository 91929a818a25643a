/*
 * Serializable record of one past JP win: date, location, ticket id and amount, all public fields.
 */
package com.ixnoren.mylucky6.model;

import java.io.Serializable;

public class LastWonJackpotItem implements Serializable {
    public String jackpotDate;
    public String jackpotLocation;
    public String jackpotTicketID;
    public double jackpotAmount;
}
