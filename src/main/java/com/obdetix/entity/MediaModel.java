/*
 * Carries picked media between screens as a Parcelable: PickerMediaActivity writes a list of them
 * into its result, and PickerMediaContract reads it back. Fields are final, so an item never
 * changes after it is created or unparceled.
 */
package com.obdetix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One item of the device's media: its path, its kind (flag 0 image, 1 audio, 2 video) and, for
 * audio and video, its duration text.
 */
public class MediaModel implements Parcelable {
    private final String path;
    private final int flag;
    private final String duration;

    public MediaModel(String path, int flag, String duration) {
        this.path = path;
        this.flag = flag;
        this.duration = duration;
    }

    /**
     * Reads path, flag and duration in the same order writeToParcel writes them; changing one
     * order without the other mixes up the fields.
     */
    protected MediaModel(Parcel in) {
        this(in.readString(), in.readInt(), in.readString());
    }

    public String getPath() {
        return path;
    }

    public int getFlag() {
        return flag;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeInt(flag);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable lists such as RESULT are rebuilt through this CREATOR.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
