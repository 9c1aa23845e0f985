/*
 * Parcelable container for a response with an error flag, a list of AdData, a privacy URL and a
 * nested ChangeStatus, so it can be passed between Android components. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them: the flag byte, the typed list,
 * the string, then the nested parcelable.
 */
package com.sg.talrolor.update.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdDataResponse implements Parcelable {

    public static final Creator<AdDataResponse> CREATOR = new Creator<AdDataResponse>() {
        @Override
        public AdDataResponse createFromParcel(Parcel in) {
            return new AdDataResponse(in);
        }

        @Override
        public AdDataResponse[] newArray(int size) {
            return new AdDataResponse[size];
        }
    };
    /**
     * These defaults apply only to the no-argument constructor; the Parcel constructor overwrites
     * all four fields.
     */
    private boolean isError = false;
    private List<AdData> data = null;
    private String privacyUrl = "";
    private ChangeStatus changeStatus;

    public AdDataResponse() {
    }


    protected AdDataResponse(Parcel in) {
        // The flag travels as one byte: 1 is written for true, and any nonzero byte reads as true.
        isError = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null here.
        data = in.createTypedArrayList(AdData.CREATOR);
        privacyUrl = in.readString();
        // The class loader of ChangeStatus lets readParcelable locate its CREATOR.
        changeStatus = in.readParcelable(ChangeStatus.class.getClassLoader());
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public void setPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public List<AdData> getData() {
        return data;
    }

    public void setData(List<AdData> data) {
        this.data = data;
    }

    public ChangeStatus getChangeStatus() {
        return changeStatus;
    }

    public void setChangeStatus(ChangeStatus changeStatus) {
        this.changeStatus = changeStatus;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeTypedList(data);
        dest.writeString(privacyUrl);
        dest.writeParcelable(changeStatus, flags);
    }
}
