// Stand-in for a Glide internal (DefaultImageHeaderParser.Reader).
package imageheader;

import java.io.IOException;

public interface HeaderReader {
    int readUInt16() throws IOException;

    short readUInt8() throws IOException;

    int read(int length, byte[] buffer) throws IOException;

    long skip(long total) throws IOException;
}
