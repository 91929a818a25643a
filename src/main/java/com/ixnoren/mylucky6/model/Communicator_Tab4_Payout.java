/*
 * Sets the callback contract for the payout tab. It covers switching to a new location wallet,
 * enabling back and next, credit updates, and login and logout, where credit arrives as a String.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
public interface Communicator_Tab4_Payout
//////////////////////////////
{
    void newLocationWallet (String newLocationID, String creditID, double newCredit);
    void enableWalletBack (boolean condition);
    void enableWalletNext (boolean condition);
    void logMeOut();
    void onUpdateCreditState(double credit);
    void onJustLoggedIn (String userName, String credit);
}
