/*
 * Holds one contact's name, phone, id and an int flag, all behind pass-through accessors.
 */
package com.jaltarix.res_image.java_bean;

import java.io.Serializable;

/**
 * 紧急联系人
 */
public class ContactsModel implements Serializable {

    private String contacts;
    private String id;
    private String phone;
    /**
     * Int flag under its own name; it reads 0 when never set and accepts any value.
     */
    private int yseNotAutomatic;

    public ContactsModel() {
    }

    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getYseNotAutomatic() {
        return yseNotAutomatic;
    }

    public void setYseNotAutomatic(int yseNotAutomatic) {
        this.yseNotAutomatic = yseNotAutomatic;
    }
}
