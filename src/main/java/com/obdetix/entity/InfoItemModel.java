/*
 * An editor row whose type, title and hint are fixed at construction; only content changes, and
 * the editors' save reads each row's content.
 */
package com.obdetix.entity;

/**
 * One editable row of an editor list. type 0 photo, 1 choice buttons, 2 text input, 3 picker.
 */
public class InfoItemModel {
    private final int type;
    private final String title;
    private final String hint;
    /**
     * The only mutable field; editors and EditorsTest write it through setContent.
     */
    private String content;

    public InfoItemModel(int type, String title, String hint, String content) {
        this.type = type;
        this.title = title;
        this.hint = hint;
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getHint() {
        return hint;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
