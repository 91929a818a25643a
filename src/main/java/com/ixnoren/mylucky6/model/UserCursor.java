/*
 * Writes User objects to the ObjectBox store. The nested Factory gives the store one cursor per
 * transaction, and put packs the three String fields into one native call and writes the resulting
 * id back into the object.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor implementation for "User" entity.
 */
public final class UserCursor extends Cursor<User> {

    @Internal
    static final class Factory implements CursorFactory<User> {
        @Override
        public Cursor<User> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UserCursor(tx, cursor, boxStore);
        }
    }

    private final static User_.UserIdGetter ID_GETTER = User_.__ID_GETTER;

    /**
     * Column ids are taken from User_, so they always match the ids the store was given.
     */
    private final static int __ID_userId = User_.userId.id;
    private final static int __ID_Name = User_.Name.id;
    private final static int __ID_Email = User_.Email.id;

    public UserCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, User_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(User entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(User entity) {
        String userId = entity.getUserId();
        // A null field gets column id 0 in place of its real id, so the call receives no column
        // for that value.
        int __id1 = userId != null ? __ID_userId : 0;
        String Name = entity.getName();
        int __id2 = Name != null ? __ID_Name : 0;
        String Email = entity.getEmail();
        int __id3 = Email != null ? __ID_Email : 0;

        // flags 3: first and complete put
        long id = collect313311(cursor, entity.getId(), 3,
                __id1, userId, __id2, Name, __id3, Email,
                0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0,
                0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Stores the id returned by the put on the object, so it holds the id the store used for
        // its row.
        entity.setId(id);

        return id;
    }

}
