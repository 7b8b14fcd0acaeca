// Stands in for Gson's com.google.gson.reflect.TypeToken under the name the search screen reads its
// selector config with (com.google.gson.j_2.b).
package app.json;

import com.google.gson.reflect.TypeToken;

public final class TypeRef<T> {
    public final TypeToken<T> typeToken;

    public TypeRef(Class<T> type) {
        typeToken = TypeToken.get(type);
    }
}
