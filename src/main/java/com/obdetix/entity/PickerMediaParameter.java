/*
 * Serves as the input of PickerMediaContract, whose createIntent ignores it; both calls return
 * this, so they can be chained.
 */
package com.obdetix.entity;

/**
 * What the media picker screen is asked for. It lists images only, and the result API routes its
 * answer by itself, so neither call changes what is picked.
 */
public class PickerMediaParameter {

    /** Pick one image. */
    public PickerMediaParameter picture() {
        return this;
    }

    /**
     * The given code is discarded.
     */
    public PickerMediaParameter requestCode(int requestCode) {
        return this;
    }
}
