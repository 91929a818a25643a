package com.ixnoren.mylucky6.model;

/**
 * Holder for the last jackpot; the presentation fragments only create it.
 */
public class LastJP {
}
