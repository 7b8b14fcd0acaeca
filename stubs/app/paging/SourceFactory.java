// Stands in for the paging DataSource.Factory wrapper under the name the feed search screen passes to
// app.paging.PagedViewModel: create() = the wrapped factory's create().
package app.paging;

import androidx.paging.DataSource;

import factories.SourceFactoryCall;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SourceFactory extends DataSource.Factory {
    public final CoroutineDispatcher dispatcher;
    public final SourceFactoryCall call;

    public SourceFactory(CoroutineDispatcher dispatcher, SourceFactoryCall call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }

    @Override
    public DataSource create() {
        return call.factory.create();
    }
}
