/*
 * Describes the User entity to the ObjectBox store: a Property for each of its four columns, its
 * name and id, the cursor factory used to write it, and the getter the store uses to read an
 * object's id. MyObjectBox.builder registers __INSTANCE, and the ids here must match those in
 * MyObjectBox.getModel, where User has entity id 1.
 */
package com.ixnoren.mylucky6.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "User". Can be used for QueryBuilder and for referencing DB names.
 */
public final class User_ implements EntityInfo<User> {

    /**
     * Declared before the properties because each one is built with it, and static fields
     * initialize from top to bottom.
     */
    public static final User_ __INSTANCE = new User_();

    // Leave initializing properties here, on top, so that they are accessible below
    public static final Property id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    /**
     * Position 1 and property id 2, the id given to userId in MyObjectBox.getModel; UserCursor
     * reads this id to tag the column when writing.
     */
    public static final Property userId = new Property<>(__INSTANCE, 1, 2, String.class, "userId");
    public static final Property Name = new Property<>(__INSTANCE, 2, 3, String.class, "Name");
    public static final Property Email = new Property<>(__INSTANCE, 3, 4, String.class, "Email");

    public static final Property[] __ALL_PROPERTIES = {id, userId, Name, Email};
    public static final Property __ID_PROPERTY = id;
    public static final String __DB_NAME = "User";
    public static final int __ENTITY_ID = 1;
    public static final String __ENTITY_NAME = "User";
    public static final Class<User> __ENTITY_CLASS = User.class;
    public static final CursorFactory<User> __CURSOR_FACTORY = new UserCursor.Factory();
    @Internal
    static final UserIdGetter __ID_GETTER = new UserIdGetter();

    @Override
    public Class<User> getEntityClass() {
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
    public IdGetter<User> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<User> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        // A literal copy of __ENTITY_ID; keep the two equal.
        return 1;
    }

    @Internal
    static final class UserIdGetter implements IdGetter<User> {

        @Override
        public long getId(User object) {
            return object.getId();
        }
    }

}
