// Stands in for androidx.work.Data.toByteArrayInternal under the name the feed search screen calls:
// validate(data) checks that the work input fits WorkManager's size limit (throws if not).
package validation;

import androidx.work.Data;

import workapi.InputData;

public final class DataChecks {
    private DataChecks() {
    }

    public static byte[] validate(InputData data) {
        return Data.toByteArrayInternal(data.data);
    }
}
