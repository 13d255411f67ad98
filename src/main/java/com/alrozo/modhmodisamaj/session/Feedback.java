/*
 * Holds one feedback entry as plain Strings, in the shape the Firebase Realtime Database maps,
 * through the no-argument constructor, a constructor that fills all fields, and getter/setter
 * pairs.
 */
package com.alrozo.modhmodisamaj.session;

/**
 * A feedback entry as stored under feedback/&lt;name&gt;.
 */
public class Feedback {

    private String name, email, mobile, city, message, date;

    /**
     * Needed by the database's getValue(Class) mapping.
     */
    public Feedback() {
    }

    /**
     * Six Strings in field order; date is stored as given text and never parsed.
     */
    public Feedback(String name, String email, String mobile, String city, String message, String date) {
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.city = city;
        this.message = message;
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
