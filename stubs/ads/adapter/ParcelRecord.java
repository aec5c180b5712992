// Stand-in for the ad SDK's parcelable record; nothing is read from the parcel.
package ads.adapter;

import android.os.Parcel;

public final class ParcelRecord {
    public ParcelRecord(Parcel parcel) {
    }
}
