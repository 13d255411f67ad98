package com.alrozo.modhmodisamaj.session;

/**
 * A vibhag of the family directory: its name and the areas it covers.
 */
public class VibhagDetails {

    private String name, desc;

    public VibhagDetails() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
