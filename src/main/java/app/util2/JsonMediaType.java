package app.util2;

import http.ContentType;
import parsing.ContentTypeFactory;

public abstract class JsonMediaType {
    public static final ContentType jsonMediaType;


    static {
        ContentTypeFactory companion = ContentType.factory;
        // Parsed once at class load and shared: JSON with a UTF-8 charset.
        jsonMediaType = com.facebook.internal.k_2.h("application/json; charset=utf-8");
    }
}
