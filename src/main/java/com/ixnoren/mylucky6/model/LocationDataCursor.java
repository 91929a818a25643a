/*
 * Writes LocationData objects into the object store for one transaction. The Factory builds a
 * cursor from a transaction and a native handle. getId reads the id through the LocationData_ id
 * getter. put spreads the entity's properties over four native collect calls in a fixed order,
 * then stores the returned id back on the entity. Each property is tied to its store id through
 * constants taken from LocationData_.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor for "LocationData".
 */
public final class LocationDataCursor extends Cursor<LocationData> {
    /**
     * The store calls this to get a cursor bound to a given transaction and native cursor handle.
     */
    @Internal
    static final class Factory implements CursorFactory<LocationData> {
        @Override
        public Cursor<LocationData> createCursor(Transaction tx, long cursorHandle,
                BoxStore boxStoreForEntities) {
            return new LocationDataCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Shared by all cursors; getId uses it so reading the id goes through the entity's meta class.
     */
    private static final LocationData_.LocationDataIdGetter ID_GETTER = LocationData_.__ID_GETTER;

    /**
     * Property ids resolved once when the class loads. put passes them so the store knows which
     * column each value belongs to.
     */
    private static final int __ID_LocationName = LocationData_.LocationName.id;
    private static final int __ID_GroupID = LocationData_.GroupID.id;
    private static final int __ID_LocationID = LocationData_.LocationID.id;
    private static final int __ID_min_payin = LocationData_.min_payin.id;
    private static final int __ID_max_payin = LocationData_.max_payin.id;
    private static final int __ID_isGreyZone = LocationData_.isGreyZone.id;
    private static final int __ID_isGroupUnited = LocationData_.isGroupUnited.id;
    private static final int __ID_latitude = LocationData_.latitude.id;
    private static final int __ID_longitude = LocationData_.longitude.id;
    private static final int __ID_logo_url = LocationData_.logo_url.id;
    private static final int __ID_presentationDesign = LocationData_.presentationDesign.id;
    private static final int __ID_MinPayinSeven = LocationData_.MinPayinSeven.id;
    private static final int __ID_MinPayinEight = LocationData_.MinPayinEight.id;
    private static final int __ID_MinPayinNine = LocationData_.MinPayinNine.id;
    private static final int __ID_MinPayinTen = LocationData_.MinPayinTen.id;

    public LocationDataCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LocationData_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(LocationData entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(LocationData entity) {
        String LocationName = entity.getLocationName();
        // A null string is sent with property id 0. The store skips that slot, so the property is
        // not written, rather than stored as null text.
        int __id1 = LocationName != null ? __ID_LocationName : 0;
        String GroupID = entity.getGroupID();
        int __id2 = GroupID != null ? __ID_GroupID : 0;
        String LocationID = entity.getLocationID();
        int __id3 = LocationID != null ? __ID_LocationID : 0;
        String latitude = entity.getLatitude();
        int __id9 = latitude != null ? __ID_latitude : 0;

        // The first call carries flag 1 and id 0L. It fills the four string slots with name, group
        // id, location id and latitude.
        collect400000(cursor, 0L, 1, __id1, LocationName, __id2, GroupID, __id3, LocationID, __id9,
                latitude);

        String longitude = entity.getLongitude();
        int __id10 = longitude != null ? __ID_longitude : 0;
        String logo_url = entity.getLogo_url();
        int __id11 = logo_url != null ? __ID_logo_url : 0;

        // Carries the remaining two strings, the design number in an int slot, both booleans as 1L
        // or 0L, and min_payin in a double slot. Unused slots pass id 0 with placeholder values.
        collect313311(cursor, 0L, 0, __id10, longitude, __id11, logo_url, 0, null, 0, null,
                __ID_presentationDesign, entity.getPresentationDesign(), __ID_isGreyZone,
                entity.isGreyZone() ? 1L : 0L, __ID_isGroupUnited, entity.isGroupUnited() ? 1L : 0L,
                0, 0, 0, 0, 0, 0, 0, 0.0F,
                __ID_min_payin, entity.getMin_payin());
        // Carries only doubles: max_payin and the seven and eight MinPayin values, with the other
        // slots empty.
        collect002033(cursor, 0L, 0, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F,
                __ID_max_payin, entity.getMax_payin(), __ID_MinPayinSeven, entity.getMinPayinSeven(), __ID_MinPayinEight, entity.getMinPayinEight());
        // The last call carries the entity's id and flag 2, which completes the record. Its return
        // value is the id the store assigned, and the last double slot is empty.
        long __assignedId = collect002033(cursor, entity.getId(), 2, 0, 0L, 0, 0L, 0, 0.0F, 0, 0.0F, 0, 0.0F,
                __ID_MinPayinNine, entity.getMinPayinNine(), __ID_MinPayinTen,
                entity.getMinPayinTen(), 0, 0.0);
        // Written back so that a later put of the same object updates this record instead of
        // creating a new one.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
