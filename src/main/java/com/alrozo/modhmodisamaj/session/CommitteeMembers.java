/*
 * Holds a committee member's details as plain Strings, in the shape the Firebase Realtime Database
 * maps, through a no-argument constructor and getter/setter pairs, plus a constructor that fills
 * every field.
 */
package com.alrozo.modhmodisamaj.session;

/**
 * A committee member as stored under committee_members/&lt;id&gt;.
 */
public class CommitteeMembers {

    /**
     * Every field is a String, including date and birthdate, so dates are kept as whatever text
     * was entered and are never parsed or checked.
     */
    private String id, email, image_URL, name, mobile, address, date, birthdate, education, work, department, position;

    /**
     * Needed by the database's getValue(Class) mapping.
     */
    public CommitteeMembers() {
    }

    /**
     * The twelve arguments are all Strings in field order, so callers that swap two of them still
     * compile and store the values under the wrong keys.
     */
    public CommitteeMembers(String id, String email, String image_URL, String name, String mobile, String address, String date, String birthdate, String education, String work, String department, String position) {
        this.id = id;
        this.email = email;
        this.image_URL = image_URL;
        this.name = name;
        this.mobile = mobile;
        this.address = address;
        this.date = date;
        this.birthdate = birthdate;
        this.education = education;
        this.work = work;
        this.department = department;
        this.position = position;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The key is taken from this getter's name, so it is stored as "image_URL" with that exact
     * case.
     */
    public String getImage_URL() {
        return image_URL;
    }

    public void setImage_URL(String image_URL) {
        this.image_URL = image_URL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
