package com.obdetix.entity;

import java.io.Serializable;

/**
 * What the media picker screen is asked for; it lists images only.
 */
public class PickerMediaParameter implements Serializable {
    private int requestCode;

    /** Pick one image. */
    public PickerMediaParameter picture() {
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
