// Stand-in for a library-internal data source factory held by the copied app/version/TaggedDelegate.
package support;

public interface DataSourceFactory {
}
