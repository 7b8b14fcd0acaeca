// Stands in for the paging configuration (androidx.paging PagedList.Config) under the name the search
// screen builds: (pageSize, prefetchDistance, initialLoadSize, enablePlaceholders) -> config.
package app.config;

import androidx.paging.PagedList;

public final class PagingConfig {
    public final PagedList.Config config;

    public PagingConfig(int pageSize, int prefetchDistance, int initialLoadSize, boolean enablePlaceholders) {
        this.config = new PagedList.Config.Builder().setPageSize(pageSize).setPrefetchDistance(prefetchDistance)
                .setInitialLoadSizeHint(initialLoadSize).setEnablePlaceholders(enablePlaceholders).build();
    }
}
