/*
 * Sets the callback contract for the betting tab. It covers time and event updates, credit
 * changes, login with location and saved stacks, copying a drawing ticket, repeating a round,
 * clearing the panel and logout.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
public interface Communicator_Tab2_Bet
//////////////////////////////
{
    void onUpdateTimeAndEvent(int gameTime, int gameEvent, String gameDate);
    void onUpdateCreditState (double updatedCredit);
    void onJustLoggedIn(String userName, LocationData userLocation, String[] savedStacks);
    void setLastEvent (int lastEvent);
    void copyTicket (Item_DrawingTicket copiedTicket);
    void switchingToTab2();
    void repeatRound();
    void clearPanel();
    void logMeOut();
}
