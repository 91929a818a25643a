/*
 * Holds one jackpot entry as an integer type code and a text value, with plain getters and setters
 * and no validation.
 */
package com.ixnoren.mylucky6.model;

//////////////////////////////
public class Item_CurrentJP
//////////////////////////////
{

//**********************************************
// Declaration                                 *
//**********************************************
    private int typeJP;                 // Current JP (Type)
    /**
     * The value is kept as a String, so any numeric formatting or parsing is left to callers; it
     * is null until setValue runs.
     */
    private String value;               // Current JP (Value)

//**********************************************
// Public methods                              *
//**********************************************

    //------------------------------
    // getTypeJP
    //------------------------------
    public int getTypeJP ()
    {
        // Returns 0 before setTypeJP is called. The class attaches no meaning to particular codes.
        return this.typeJP;
    }

    //------------------------------
    // setTypeJP
    //------------------------------
    public void setTypeJP (int typeJP)
    {
        this.typeJP = typeJP;
    }

    //------------------------------
    // getValue
    //------------------------------
    public String getValue ()
    {
        return this.value;
    }

    //------------------------------
    // setValue
    //------------------------------
    public void setValue (String value)
    {
        this.value = value;
    }
}
