// Stand-in for androidx.webkit's WebView start-up callback, which the copied app/webview factory
// interface names; the served androidx.webkit 1.12.1 has no such type.
package app.webview;

public interface StartUpCallback {
}
