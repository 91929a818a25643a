package com.ixnoren.mylucky6.model;

/**
 * The combination of a stacked bet, held by Item_BettingStack.
 */
public class Item_BettingCombination {
}
