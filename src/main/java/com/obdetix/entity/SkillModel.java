/*
 * Parcelable so that a skill can travel in an intent; all four fields round-trip, and nulls are
 * allowed because writeString and readString accept them.
 */
package com.obdetix.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An interview skill: a video (title, cover image, video URL) or an article from skill.json
 * (title, text).
 */
public class SkillModel implements Parcelable {
    public String title;
    public String imageUrl;
    public String videoUrl;
    public String context;

    /**
     * Leaves context null; for an article, the field is set directly.
     */
    public SkillModel(String title, String imageUrl, String videoUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.videoUrl = videoUrl;
    }

    /**
     * Must read title, imageUrl, videoUrl and context in the order writeToParcel writes them; a
     * swap silently exchanges the strings.
     */
    protected SkillModel(Parcel in) {
        title = in.readString();
        imageUrl = in.readString();
        videoUrl = in.readString();
        context = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(videoUrl);
        dest.writeString(context);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel uses this to rebuild single items and arrays of them.
     */
    public static final Creator<SkillModel> CREATOR = new Creator<SkillModel>() {
        @Override
        public SkillModel createFromParcel(Parcel in) {
            return new SkillModel(in);
        }

        @Override
        public SkillModel[] newArray(int size) {
            return new SkillModel[size];
        }
    };
}
