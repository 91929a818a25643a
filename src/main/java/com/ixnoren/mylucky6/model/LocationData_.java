/*
 * Describes the LocationData entity to the ObjectBox store: one Property per stored column, the
 * entity's name and id, and the factories the store uses to read and write rows. The store reaches
 * these through the EntityInfo getters. MyObjectBox.builder registers __INSTANCE, and each
 * Property's id must match the property id declared for the same column in MyObjectBox.getModel.
 * The static fields are filled in textual order, so __INSTANCE has to exist before any Property is
 * built from it.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LocationData_ implements EntityInfo<LocationData> {

    /**
     * Must stay above the Property fields: each one is constructed with this instance, and any
     * later position would pass them null during static initialization.
     */
    public static final LocationData_ __INSTANCE = new LocationData_();

    // Leave initializing properties here, on top, so that they are accessible below
    public static final Property id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * The arguments are the column's position in __ALL_PROPERTIES, its property id, Java type and
     * name; for example LocationName is position 1 and id 2, the same id it is given in
     * MyObjectBox.getModel.
     */
    public static final Property LocationName = new Property<>(__INSTANCE, 1, 2, String.class, "LocationName");
    public static final Property GroupID = new Property<>(__INSTANCE, 2, 3, String.class, "GroupID");
    public static final Property LocationID = new Property<>(__INSTANCE, 3, 4, String.class, "LocationID");
    public static final Property min_payin = new Property<>(__INSTANCE, 4, 5, double.class, "min_payin");
    public static final Property max_payin = new Property<>(__INSTANCE, 5, 6, double.class, "max_payin");
    public static final Property isGreyZone = new Property<>(__INSTANCE, 6, 7, boolean.class, "isGreyZone");
    public static final Property isGroupUnited = new Property<>(__INSTANCE, 7, 8, boolean.class, "isGroupUnited");
    public static final Property latitude = new Property<>(__INSTANCE, 8, 9, String.class, "latitude");
    public static final Property longitude = new Property<>(__INSTANCE, 9, 10, String.class, "longitude");
    public static final Property logo_url = new Property<>(__INSTANCE, 10, 11, String.class, "logo_url");
    public static final Property presentationDesign = new Property<>(__INSTANCE, 11, 12, int.class, "presentationDesign");
    public static final Property MinPayinSeven = new Property<>(__INSTANCE, 12, 13, double.class, "MinPayinSeven");
    public static final Property MinPayinEight = new Property<>(__INSTANCE, 13, 14, double.class, "MinPayinEight");
    public static final Property MinPayinNine = new Property<>(__INSTANCE, 14, 15, double.class, "MinPayinNine");
    public static final Property MinPayinTen = new Property<>(__INSTANCE, 15, 16, double.class, "MinPayinTen");

    /**
     * Order must follow each Property's position argument, from 0 for id through 15 for
     * MinPayinTen.
     */
    public static final Property[] __ALL_PROPERTIES = {id, LocationName, GroupID, LocationID, min_payin, max_payin, isGreyZone, isGroupUnited, latitude, longitude, logo_url, presentationDesign, MinPayinSeven, MinPayinEight, MinPayinNine, MinPayinTen};
    public static final Property __ID_PROPERTY = id;
    public static final String __DB_NAME = "LocationData";
    public static final int __ENTITY_ID = 2;
    public static final String __ENTITY_NAME = "LocationData";
    public static final Class<LocationData> __ENTITY_CLASS = LocationData.class;
    /**
     * Hands out a LocationDataCursor for each transaction that reads or writes this entity.
     */
    public static final CursorFactory<LocationData> __CURSOR_FACTORY = new LocationDataCursor.Factory();
    @Internal
    static final LocationDataIdGetter __ID_GETTER = new LocationDataIdGetter();

    @Override
    public Class<LocationData> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LocationData> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LocationData> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // Returns the literal 2 rather than __ENTITY_ID; the two, and the LocationData entity id
        // in MyObjectBox.getModel, have to be changed together.
        return 2;
    }

    @Internal
    static final class LocationDataIdGetter implements IdGetter<LocationData> {

        @Override
        public long getId(LocationData object) {
            return object.getId();
        }
    }

}
