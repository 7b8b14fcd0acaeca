package app.util2;

import builder.HttpRequestBuilder;
import chain.InterceptorChain;
import http.HttpBody;
import http.HttpHeaders;
import http.HttpInterceptor;
import http.HttpResponse;
import request.HttpRequest;

/**
 * Adds the extra headers to every request and unpacks gzip-encoded responses.
 */
public final class GzipInterceptor implements HttpInterceptor {
    public final HttpHeaders extraHeaders;


    public GzipInterceptor(HttpHeaders extraHeaders) {
        this.extraHeaders = extraHeaders;
    }

    @Override
    public final HttpResponse intercept(InterceptorChain interceptorChain) {
        HttpRequest request = interceptorChain.request;
        HttpRequestBuilder requestBuilder = request.newBuilder();
        HttpHeaders headers = this.extraHeaders;
        // Null or empty extra headers leave the request headers as they are. Otherwise the extra
        // set replaces them instead of merging with them.
        if (headers != null && headers.size() > 0) {
            requestBuilder.headers = headers.newBuilder();
        }
        requestBuilder.method((String) request.method, (HttpBody) request.body);
        HttpRequest newRequest = new HttpRequest(requestBuilder);
        HttpResponse response = interceptorChain.proceed(newRequest);
        HttpHeaders responseHeaders = response.headers;
        try {
            // Matched by substring, so any Content-Encoding containing gzip counts. Any exception
            // while checking or buffering returns the untouched response.
            if (responseHeaders.get("Content-Encoding") != null) {
                String contentEncoding = responseHeaders.get("Content-Encoding");
                if (contentEncoding.contains("gzip")) {
                    return AppUtils.bufferResponseBody(response);
                }
            }
        } catch (Exception unused) {
            return response;
        }
        return response;
    }
}
