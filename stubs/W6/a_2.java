// Thin alias of Gson's TypeToken (com.google.gson.reflect.TypeToken) under the name the code uses,
// kept to save edits at its call sites: the type that com.google.gson.j_2.b reads JSON into.
package W6;

import com.google.gson.reflect.TypeToken;

public final class a_2<T> {
    public final TypeToken<T> typeToken;

    public a_2(Class<T> type) {
        typeToken = TypeToken.get(type);
    }
}
