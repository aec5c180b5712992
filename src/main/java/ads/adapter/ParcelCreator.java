/*
 * Parcelable creator that rebuilds ParcelRecord objects from a Parcel and allocates arrays of
 * them.
 */
package ads.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreator implements Parcelable.Creator<ParcelRecord> {
    @Override
    public final ParcelRecord createFromParcel(Parcel parcel) {
        return new ParcelRecord(parcel);
    }

    @Override
    public final ParcelRecord[] newArray(int size) {
        // Every slot of the new array starts as null.
        return new ParcelRecord[size];
    }
}
