// Stand-in for a Glide internal (DefaultImageHeaderParser.Reader.EndOfFileException).
package imageheader;

import java.io.IOException;

public class EndOfStreamException extends IOException {
}
