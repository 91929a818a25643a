package com.ixnoren.mylucky6.model;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * ObjectBox entity. Adding, renaming or retyping a field changes the stored model and must match
 * User_ and UserCursor.
 */
@Entity
public class User {
    /**
     * The app supplies the id instead of ObjectBox. A new user keeps 0 and gets the store's id on
     * put.
     */
    @Id(assignable = true)
    private long id;

    private String userId;
    private String Name;
    private String Email;

    public User() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }
}
