// Stand-in for Kotlin's Charsets under the name BackgroundTask2 reads: defaultCharset = UTF_8.
package shared;

import java.nio.charset.Charset;

public final class Encodings {
    public static final Charset defaultCharset = kotlin.text.Charsets.UTF_8;

    private Encodings() {
    }
}
