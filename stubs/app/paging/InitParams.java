// Stand-in for the WebView start-up configuration that the copied app/webview factory interface
// names; the served androidx.webkit 1.12.1 has no such type.
package app.paging;

public final class InitParams {
}
