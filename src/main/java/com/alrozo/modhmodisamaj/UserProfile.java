/*
 * Holds a user's profile in the shape the Firebase Realtime Database maps to and from, through the
 * empty constructor and the getter/setter pairs.
 */
package com.alrozo.modhmodisamaj;

/**
 * A user's profile as stored under user_profile/&lt;uid&gt;; admin_id "1" marks an admin.
 */
public class UserProfile {

    /**
     * The database keys follow the getter names, so getAdmin_id maps to "admin_id". admin_id is a
     * String, so the admin check is a text comparison with "1".
     */
    private String firstname, lastname, email, phone, address, admin_id;

    /**
     * Needed by the database's getValue(Class) mapping.
     */
    public UserProfile() {
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdmin_id() {
        return admin_id;
    }

    public void setAdmin_id(String admin_id) {
        this.admin_id = admin_id;
    }
}
