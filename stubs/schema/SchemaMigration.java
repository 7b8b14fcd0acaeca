// Stand-in for Room's Migration (start and end versions) as the copied app/version/TaggedDelegate
// groups them.
package schema;

public class SchemaMigration {
    public final int startVersion;
    public final int endVersion;

    public SchemaMigration(int startVersion, int endVersion) {
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }
}
