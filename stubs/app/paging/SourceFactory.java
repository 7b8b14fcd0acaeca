// Stands in for the paging DataSource.Factory wrapper under the name the feed search screen passes to
// app.paging.PagedViewModel: create() = the wrapped factory's create().
package app.paging;

import androidx.paging.DataSource;

import concurrency.ExecutorDispatcher;
import factories.SourceFactoryCall;

public final class SourceFactory extends DataSource.Factory {
    public final ExecutorDispatcher dispatcher;
    public final SourceFactoryCall call;

    public SourceFactory(ExecutorDispatcher dispatcher, SourceFactoryCall call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }

    @Override
    public DataSource create() {
        return call.factory.create();
    }
}
