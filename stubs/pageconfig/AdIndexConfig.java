// Stands in for the paging configuration (androidx.paging PagedList.Config) under the name the feed
// search screen builds: (pageSize, prefetchDistance, initialLoadSize, enablePlaceholders) -> config.
package pageconfig;

import androidx.paging.PagedList;

public final class AdIndexConfig {
    public final PagedList.Config config;

    public AdIndexConfig(int pageSize, int prefetchDistance, int initialLoadSize, boolean enablePlaceholders) {
        this.config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(prefetchDistance)
                .setInitialLoadSizeHint(initialLoadSize).setEnablePlaceholders(enablePlaceholders).build();
    }
}
