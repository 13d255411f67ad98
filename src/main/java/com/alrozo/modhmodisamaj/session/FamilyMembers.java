/*
 * Holds one family member's directory entry as plain Strings, in the shape the Firebase Realtime
 * Database maps. Fields are filled only through the no-argument constructor and the setters, or by
 * the database mapping.
 */
package com.alrozo.modhmodisamaj.session;

/**
 * A member of a family as stored under family_Members/&lt;vibhag&gt;/&lt;id&gt;; relation "I" marks the head.
 */
public class FamilyMembers {

    /**
     * family_no and samaj_no are Strings, so any comparison on them is textual: "10" orders before
     * "9". The phone, birthdate and blood_group fields are kept as entered.
     */
    private String id, vibhag, family_no, samaj_no, name, location, village, blood_group, phone1, phone2, address, birthdate, education, work, marital_status, relation;

    /**
     * This is the only constructor, and it is what the database's getValue(Class) mapping needs.
     */
    public FamilyMembers() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVibhag() {
        return vibhag;
    }

    public void setVibhag(String vibhag) {
        this.vibhag = vibhag;
    }

    public String getFamily_no() {
        return family_no;
    }

    public void setFamily_no(String family_no) {
        this.family_no = family_no;
    }

    public String getSamaj_no() {
        return samaj_no;
    }

    public void setSamaj_no(String samaj_no) {
        this.samaj_no = samaj_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    /**
     * phone1 and phone2 are separate keys, and either can be null when the stored entry lacks it.
     */
    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Getter names fix the stored keys, so this reads and writes "marital_status", with the
     * underscore.
     */
    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
}
