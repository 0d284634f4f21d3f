/*
 * An immutable pair: both fields are final, set once in the constructor and read directly.
 */
package com.obdetix.entity;

/**
 * One section of a preview template: its title and its text.
 */
public class Template1Model {
    public final String title;
    public final String context;

    public Template1Model(String title, String context) {
        this.title = title;
        this.context = context;
    }
}
