/*
 * Sets the callback contract for the profile tab. It covers history refresh and date, editing the
 * user, credit updates with or without a bonus credit (two overloads), and login and logout.
 */
package com.ixnoren.mylucky6.model;

import java.util.Calendar;

//////////////////////////////
public interface Communicator_Tab3_Profile
//////////////////////////////
{
    void initiateHistoryRefresh();
    void onUpdateHistoryDate (Calendar currentDate);
    void editUserData (User theUser);
    void onUpdateCreditState (double newCredit);
    void onUpdateCreditState(double credit, double bonusCredit);
    void setPlayedNewTickets();
    void logMeOut();
    void onJustLoggedIn ();
}
