/*
 * Groups past JP wins into three public lists, gold, silver and location, with an int success
 * field.
 */
package com.ixnoren.mylucky6.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LastWonJackpots implements Serializable {
    public int success;
    /**
     * Each list starts empty, so readers never see null unless a list is replaced. The items are
     * Serializable too, so the whole object can be serialized.
     */
    public List<LastWonJackpotItem> goldJackpots = new ArrayList<>();
    public List<LastWonJackpotItem> silverJackpots = new ArrayList<>();
    public List<LastWonJackpotItem> locationJackpots = new ArrayList<>();
}
