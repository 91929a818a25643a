/*
 * Declares one scale type, MAX_BET, as its only constant.
 */
package com.ixnoren.mylucky6.enums;

public enum ScaleTypeEnum
{
    MAX_BET
};
