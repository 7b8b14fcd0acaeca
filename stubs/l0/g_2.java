// Stand-in for an emoji2 internal (MetadataRepoLoader).
package l0;

public interface g_2 {
    void b(Object callback);
}
