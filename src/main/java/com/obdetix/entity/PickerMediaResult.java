/*
 * Built by PickerMediaContract: picker is true only for RESULT_OK with at least one item.
 * resultData is then that list; otherwise it is a new empty list, never null.
 */
package com.obdetix.entity;

import java.util.ArrayList;

/**
 * What the media picker screen gives back: whether something was picked, and the picked items.
 */
public class PickerMediaResult {
    private final boolean picker;
    private final ArrayList<MediaModel> resultData;

    public PickerMediaResult(boolean picker, ArrayList<MediaModel> resultData) {
        this.picker = picker;
        this.resultData = resultData;
    }

    public boolean isPicker() {
        return picker;
    }

    public ArrayList<MediaModel> getResultData() {
        return resultData;
    }
}
