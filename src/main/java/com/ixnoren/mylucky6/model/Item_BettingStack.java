/*
 * Holds one betting stack entry for display: a barcode, game title and name, stake and win values
 * kept as text, and a linked bet combination. The fields are package-private with plain accessors.
 * Only setBarcode changes what it stores.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
@SuppressWarnings("unused")
public class Item_BettingStack
//////////////////////////////
{
    /**
     * The fields are package-private, so same-package code can assign barcode directly and skip
     * the "#" prefix that setBarcode adds.
     */
    String barcode;
    String gameTitle;
    String gameName;
    /**
     * Stake and win are kept as strings, and nothing here parses or formats them as numbers.
     */
    String stakeValue;
    String winValue;
    Item_BettingCombination betCombination;

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        // Prepends "#" on every call, so setBarcode("123") stores "#123", a value that already
        // starts with "#" becomes "##…", and null becomes "#null".
        this.barcode = "#"+ barcode;
    }

    public String getGameTitle() {
        return gameTitle;
    }

    public void setGameTitle(String gameTitle) {
        this.gameTitle = gameTitle;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getStakeValue() {
        return stakeValue;
    }

    public void setStakeValue(String stakeValue) {
        this.stakeValue = stakeValue;
    }

    public String getWinValue() {
        return winValue;
    }

    public void setWinValue(String winValue) {
        this.winValue = winValue;
    }

    public Item_BettingCombination getBetCombination() {
        return betCombination;
    }

    public void setBetCombination(Item_BettingCombination betCombination) {
        this.betCombination = betCombination;
    }
}
