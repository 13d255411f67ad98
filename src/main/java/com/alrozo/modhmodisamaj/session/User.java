package com.alrozo.modhmodisamaj.session;

/**
 * A row of DisplayListAdapter: a name and the text shown under it.
 */
public class User {

    private String name, description;

    public User(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
