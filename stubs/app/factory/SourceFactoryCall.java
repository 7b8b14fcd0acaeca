// Stands in for the paging source-factory adapter (a DataSource.Factory bound to a fetch dispatcher)
// under the name the search screen builds: holds the dispatcher and the query's factory.
package app.factory;

import androidx.paging.DataSource;

import app.paging2.SearchQueryCall;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SourceFactoryCall {
    public final CoroutineDispatcher dispatcher;
    public final int mode;
    public final DataSource.Factory factory;

    public SourceFactoryCall(CoroutineDispatcher dispatcher, int mode, SearchQueryCall call) {
        this.dispatcher = dispatcher;
        this.mode = mode;
        this.factory = call.factory;
    }
}
