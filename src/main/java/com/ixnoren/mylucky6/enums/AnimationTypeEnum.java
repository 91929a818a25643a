/*
 * Declares two animation variants, TYPE1 and TYPE2, with no fields or methods.
 */
package com.ixnoren.mylucky6.enums;

public enum AnimationTypeEnum
{
    TYPE1,
    TYPE2
};
