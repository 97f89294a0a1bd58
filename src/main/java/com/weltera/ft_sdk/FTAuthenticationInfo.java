/*
 * Holds four authentication strings and carries them through an Android Parcel. The Parcel
 * constructor reads them back in the order writeToParcel writes them, and CREATOR rebuilds
 * instances and arrays.
 */
package com.weltera.ft_sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class FTAuthenticationInfo implements Parcelable {
    public String token;
    public String tokenType;
    public String refreshToken;
    public String userId;

    /**
     * Leaves every field null until assigned; writeString also accepts null.
     */
    public FTAuthenticationInfo() {
    }

    public FTAuthenticationInfo(Parcel parcel) {
        // Reads must follow writeToParcel's order exactly; swapping any two shifts every later
        // field.
        this.token = parcel.readString();
        this.tokenType = parcel.readString();
        this.refreshToken = parcel.readString();
        this.userId = parcel.readString();
    }

    public static final Creator<FTAuthenticationInfo> CREATOR = new Creator<FTAuthenticationInfo>() {
        @Override
        public final FTAuthenticationInfo createFromParcel(Parcel in) {
            return new FTAuthenticationInfo(in);
        }

        @Override
        public final FTAuthenticationInfo[] newArray(int size) {
            return new FTAuthenticationInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.token);
        dest.writeString(this.tokenType);
        dest.writeString(this.refreshToken);
        dest.writeString(this.userId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }
}
