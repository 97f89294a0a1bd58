/*
 * Holds a mailing address and a phone number, formats the address for display, and carries all six
 * fields through a Parcel as one string array.
 */
package com.banking.bankinglibrary.model.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/** Where an overnight check is mailed, and the phone number for the courier. */
public class ExpeditedCheckPaymentAddress implements Parcelable {
    public String addressLine1;
    public String addressLine2;
    public String city;
    public String state;
    public String postalCode;
    public String phoneNumber;

    /**
     * The empty constructor lets the creator, and other code, build an address and then set its
     * public fields.
     */
    public ExpeditedCheckPaymentAddress() {
    }

    /** The address on its lines: street, second line when given, "city, state postal code". */
    public String getFormattedAddress() {
        // For example, "1 Main St", no second line, "Springfield", "IL" and "62701" give two
        // lines: "1 Main St" and "Springfield, IL 62701".
        List<String> lines = new ArrayList<>();
        lines.add(addressLine1);
        if (!TextUtils.isEmpty(addressLine2)) {
            lines.add(addressLine2);
        }
        lines.add(city + ", " + state + " " + postalCode);
        return TextUtils.join("\n", lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of this array is the parcel format. createFromParcel reads the same six
        // positions, so adding or reordering a field means changing both methods.
        dest.writeStringArray(new String[] {addressLine1, addressLine2, city, state, postalCode, phoneNumber});
    }

    public static final Creator<ExpeditedCheckPaymentAddress> CREATOR = new Creator<ExpeditedCheckPaymentAddress>() {
        @Override
        public ExpeditedCheckPaymentAddress createFromParcel(Parcel source) {
            // createStringArray keeps null entries, so an unset second line or phone number comes
            // back as null.
            String[] values = source.createStringArray();
            ExpeditedCheckPaymentAddress address = new ExpeditedCheckPaymentAddress();
            address.addressLine1 = values[0];
            address.addressLine2 = values[1];
            address.city = values[2];
            address.state = values[3];
            address.postalCode = values[4];
            address.phoneNumber = values[5];
            return address;
        }

        @Override
        public ExpeditedCheckPaymentAddress[] newArray(int size) {
            return new ExpeditedCheckPaymentAddress[size];
        }
    };
}
