/*
 * Keeps one ObjectBox store in a static field and exposes two nested groups of static methods over
 * it, one for the location configuration and one for the current user. init must run before any
 * other method, because every method reads sBoxStore and it stays null until then. The set methods
 * clear the box and then put, so the next get returns the record just stored. The update methods
 * put without clearing first.
 */
package com.ixnoren.mylucky6.data;

import android.content.Context;

import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.MyObjectBox;
import com.ixnoren.mylucky6.model.User;

import io.objectbox.Box;
import io.objectbox.BoxStore;

//////////////////////////////
public class Database
//////////////////////////////
{

//**********************************************
// Declaration                                 *
//**********************************************
    private static BoxStore sBoxStore;

    //**********************************************
// Public methods                              *
//**********************************************

    //------------------------------
    // Init
    //------------------------------
    public static void init(Context context)
    {
        // The store is built from the application context rather than the caller's context.
        // Calling init again replaces the static reference with a newly built store.
        sBoxStore = MyObjectBox.builder()
                .androidContext(context.getApplicationContext())
                .build();
    }


//**********************************************
// Public classes                              *
//**********************************************

    //------------------------------
    // Location
    //------------------------------
    public static final class Location
    {
        /**
         * Runs an unfiltered query and returns the first LocationData found, or null when the box
         * is empty.
         */
        public static LocationData getConfiguration () { return sBoxStore.boxFor(LocationData.class).query().build().findFirst(); }
        public static void setConfiguration(LocationData locData)
        {
            Box<LocationData> box = sBoxStore.boxFor(LocationData.class);
            // Removing everything first leaves the passed record as the only stored LocationData,
            // so getConfiguration returns it.
            box.removeAll();
            box.put (locData);
        }
        /**
         * Puts without clearing; ObjectBox inserts a new object when its id is 0 and overwrites
         * the stored one otherwise.
         */
        public static void updateConfiguration(LocationData locData) { sBoxStore.boxFor(LocationData.class).put(locData); }
        /**
         * After this, getConfiguration returns null until another record is put.
         */
        public static void removeConfiguration () { sBoxStore.boxFor(LocationData.class).removeAll(); }
    }
    //------------------------------

    //------------------------------
    // Users
    //------------------------------
    public static final class Users
    {
        /**
         * Uses the same first-record lookup as getConfiguration, and returns null when no user is
         * stored.
         */
        public static User getCurrent () { return sBoxStore.boxFor(User.class).query().build().findFirst(); }
        public static void setCurrent (User user) {
            Box<User> box = sBoxStore.boxFor(User.class);
            // Clearing before the put makes this user the single stored one.
            box.removeAll();
            box.put (user);
        }
        public static void updateUser (User user) { sBoxStore.boxFor(User.class).put (user); }
        /**
         * After removal, getCurrent returns null.
         */
        public static void removeCurrent () { sBoxStore.boxFor(User.class).removeAll(); }
    }
    //------------------------------

}
