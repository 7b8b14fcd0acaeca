/*
 * Rewrites each outgoing request before passing it down the OkHttp chain, then checks the
 * response's Content-Encoding to decide whether to return it decompressed.
 */
package app.util2;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the extra headers to every request and unpacks gzip-encoded responses.
 */
public final class GzipInterceptor implements Interceptor {
    public final Headers extraHeaders;


    public GzipInterceptor(Headers extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public final Response intercept(Interceptor.Chain interceptorChain) throws IOException {
        Request request = interceptorChain.request();
        Request.Builder requestBuilder = request.newBuilder();
        Headers headers = this.extraHeaders;
        // Request.Builder.headers replaces the whole header set, so a non-empty extraHeaders drops
        // the request's own headers; null or empty leaves them in place.
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers(headers);
        }
        requestBuilder.method(request.method(), request.body());
        Request newRequest = requestBuilder.build();
        Response response = interceptorChain.proceed(newRequest);
        Headers responseHeaders = response.headers();
        try {
            // A substring test, so "gzip" and "gzip, deflate" both decompress; any exception from
            // decompressGzipResponse falls back to the response as received.
            if (responseHeaders.get("Content-Encoding") != null) {
                String contentEncoding = responseHeaders.get("Content-Encoding");
                if (contentEncoding.contains("gzip")) {
                    return AppUtils.decompressGzipResponse(response);
                }
            }
        } catch (Exception unused) {
            return response;
        }
        return response;
    }
}
