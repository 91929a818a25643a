/*
 * Sets the callback contract for the drawing tab. Implementers receive credit updates, login and
 * logout notices, and sound, demo-overlay, location and jackpot-animation events. They also report
 * the refresh counter, current event, event duration and draw event. Only signatures are declared
 * here, and all behavior belongs to the implementer.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
public interface Communicator_Tab1_Drawing
//////////////////////////////
{
    public void onUpdateCreditState (double updatedCredit);
    public void initiateCreditUpdate();
    public void initiateURLdependentRequests();
    public void onJustLoggedIn (String userName);
    void resumeDrawing();
    void startCreditRefreshing (boolean refresh);
    void reInitializeNewCreditID(String creditID);
    void getCreditState();
    void setChangingLocation (String newLocationKey);
    void updateDrawingList();
    int getRefreshCounter();
    void startTab1Tut();
    void unMuteSound();
    void muteSound();
    void logMeOut();
    void setDemoOverlay (boolean _currentSession_isDemoUser);
    void onJackpotFinishAnimation();
    int getCurrentEvent();
    int getEventDuration();
    int getDrawEvent();
}
