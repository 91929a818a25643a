/*
 * Holds the shared string key "has_bonus_round" for use across the app.
 */
package com.ixnoren.mylucky6.utils;

public class Constants {
    public static final String HAS_BONUS_ROUND_KEY = "has_bonus_round";

}
