// Stand-in for the Facebook SDK's view-tree index request: holds the tree, the access token and the
// app id.
package requests;

public class IndexRequest {
    public final String tree;
    public final com.facebook.a_2 accessToken;
    public final String applicationId;

    private IndexRequest(String tree, com.facebook.a_2 accessToken, String applicationId) {
        this.tree = tree;
        this.accessToken = accessToken;
        this.applicationId = applicationId;
    }

    public static IndexRequest create(String tree, com.facebook.a_2 accessToken, String applicationId) {
        return new IndexRequest(tree, accessToken, applicationId);
    }
}
