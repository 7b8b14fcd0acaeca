// Stand-in for a Room-generated query body taking one string (kind 7: entry by url; kind 2: cached
// search rows for a query). The generated SQL is not kept, so running it reports that.
package shared;

import java.util.concurrent.Callable;

public final class StringQuery implements Callable<Object> {
    public final String value;
    public final int kind;

    public StringQuery(String value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object call() {
        // Always throws, where Room would run the query for this string.
        throw new UnsupportedOperationException("Room-generated query body not kept in this build (nothing starts this BackgroundTask2 case; the screens use the DAO methods)");
    }
}
