// Stand-in for the Facebook SDK's view indexer: timer = the indexing timer, lastDigest = the digest
// of the last tree sent. There is no indexing service here, so sending only records the digest.
package indexing;

import java.util.Timer;

import requests.IndexRequest;

public class ScreenIndexer {
    public static final String TAG = ScreenIndexer.class.getCanonicalName();

    public Timer timer;
    public String lastDigest;

    public void sendIndexRequest(IndexRequest request, String digest) {
        lastDigest = digest;
    }
}
