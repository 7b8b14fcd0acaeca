// Thin alias of Gson (com.google.gson.Gson, which is final) under the name the code uses, kept to
// save edits at its call sites: b reads JSON into the type of a W6.a_2 or of a TypeToken.
package com.google.gson;

import W6.a_2;

public final class j_2 {
    private final Gson gson = new Gson();

    public <T> T b(String json, a_2<T> type) {
        return gson.fromJson(json, type.typeToken);
    }

    public <T> T b(String json, com.google.gson.reflect.TypeToken<T> type) {
        return gson.fromJson(json, type);
    }
}
