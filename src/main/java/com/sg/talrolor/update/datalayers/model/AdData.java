/*
 * Parcels as an empty object: writing stores nothing and reading builds a fresh AdData.
 */
package com.sg.talrolor.update.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the ad server's data list. The app reads none of its fields, so nothing is
 * parcelled.
 */
public class AdData implements Parcelable {

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            // Nothing is read from the parcel, matching writeToParcel, which writes nothing.
            return new AdData();
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
