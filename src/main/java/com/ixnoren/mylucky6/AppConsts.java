/*
 * Holds app-wide constants: gradient style codes 1 to 5, jackpot type codes on odd numbers 1 to
 * 11, and non-final static strings for device type, prefix, URL and a group identifier, which
 * other code may reassign.
 */
package com.ixnoren.mylucky6;

public class AppConsts {

    public static final int GRADIENT_TYPE_GOLD_CLASSIC = 1;
    public static final int GRADIENT_TYPE_GOLD_BLUE = 2;
    public static final int GRADIENT_TYPE_SILVER = 3;
    public static final int GRADIENT_TYPE_LOCAL = 4;
    public static final int GRADIENT_TYPE_BRONZE = 5;

    public static final int JPTYPE_GLOBAL = 1;
    public static final int JPTYPE_SILVER = 3;
    public static final int JPTYPE_LOCAL = 5;
    public static final int JPTYPE_FIVEONE = 7;
    public static final int JPTYPE_MAXI = 9;
    public static final int JPTYPE_MINI = 11;

    public static String DEVICE_TYPE = "Mobile";

    public static String PREFIX = "";
    public static String URL = "";
    public static String GROUP_KISA = "{6d0426be-d5d1-43b7-9aea-ebbccb11fd65}";
}
