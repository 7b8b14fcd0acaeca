// Stand-in for the parcelable telemetry payload written by the copied app/version/TaggedDelegate.
package payload;

import android.os.Parcel;

public interface ParcelablePayload {
    void writeToParcel(Parcel parcel, int flags);
}
