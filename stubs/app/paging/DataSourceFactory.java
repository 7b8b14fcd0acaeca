// Stands in for the paging DataSource.Factory wrapper under the name the search screen passes to
// app.paging.PagedViewModel: create() = the wrapped factory's create().
package app.paging;

import androidx.paging.DataSource;

import kotlinx.coroutines.CoroutineDispatcher;

import app.factory.SourceFactoryCall;

public final class DataSourceFactory extends DataSource.Factory {
    public final CoroutineDispatcher dispatcher;
    public final SourceFactoryCall call;

    public DataSourceFactory(CoroutineDispatcher dispatcher, SourceFactoryCall call) {
        this.dispatcher = dispatcher;
        this.call = call;
    }

    @Override
    public DataSource create() {
        return call.factory.create();
    }
}
