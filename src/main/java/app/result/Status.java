package app.result;

import java.util.Objects;

public final class Status {
    public final int code;
    public final String message;

    public Status(int code, String message) {
        this.code = code;
        this.message = message;
    }

    // (String) constructor:
    public Status(String message) {
        // A message-only status always carries code 0.
        this.message = message;
        this.code = 0;
    }

    // (byte[]) constructor:
    public Status(byte[] parcelData) {
        // The byte array is only null-checked, never read; message stays null and code is always
        // 1.
        this.message = null;
        Objects.requireNonNull(parcelData);
        this.code = 1;
    }
}
