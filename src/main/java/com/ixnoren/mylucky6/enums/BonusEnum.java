/*
 * Lists three bonus levels, with declaration order SILVER, GOLD, then BRONZE.
 */
package com.ixnoren.mylucky6.enums;

public enum BonusEnum
{
    SILVER,
    GOLD,
    BRONZE
};
