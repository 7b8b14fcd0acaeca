// Stands in for androidx.work.Data.toByteArrayInternal under the name the search screen calls:
// serialize(data) checks that the input fits WorkManager's size limit (throws if not).
package app.workdata;

import androidx.work.Data;

import app.work.WorkData;

public final class DataBytes {
    public static byte[] serialize(WorkData data) {
        return Data.toByteArrayInternal(data.data);
    }
}
