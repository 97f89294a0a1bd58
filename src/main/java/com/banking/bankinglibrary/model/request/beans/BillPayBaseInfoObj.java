/*
 * Base for bill-pay requests that adds a priority and makes every subclass Parcelable.
 * writeToParcel writes the concrete class name, priority, type and a Gson body. CREATOR reads them
 * back in that order, lets Gson rebuild the subclass, then restores the priority, the type and a
 * new id.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A bill-pay request. Requests of a lower priority number go first. It travels in intents as its class, its
 * priority and type, and its JSON body.
 */
public class BillPayBaseInfoObj extends BaseInfoObj implements Parcelable {
    /**
     * Transient like the base fields, so Gson leaves it out of the body, and it travels as a
     * separate int in the parcel.
     */
    private transient int priority;

    public BillPayBaseInfoObj(int requestType) {
        super(requestType);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getClass().getName());
        dest.writeInt(priority);
        dest.writeInt(requestType);
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<BillPayBaseInfoObj> CREATOR = new Creator<BillPayBaseInfoObj>() {
        @Override
        public BillPayBaseInfoObj createFromParcel(Parcel source) {
            try {
                // asSubclass throws ClassCastException when the named class is not a bill-pay
                // request; only ClassNotFoundException is wrapped below.
                Class<? extends BillPayBaseInfoObj> type = Class.forName(source.readString()).asSubclass(BillPayBaseInfoObj.class);
                int priority = source.readInt();
                int requestType = source.readInt();
                BillPayBaseInfoObj request = new Gson().fromJson(source.readString(), type);
                request.setPriority(priority);
                // The rebuilt request gets a new id, not the one it had when it was written.
                request.restore(requestType);
                return request;
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public BillPayBaseInfoObj[] newArray(int size) {
            return new BillPayBaseInfoObj[size];
        }
    };
}
