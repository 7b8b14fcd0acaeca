// Stands in for androidx.lifecycle.ViewModelStore under the short name the feed search screen
// declares its store as: holds the fragment's real store for the view model provider.
package androidx.lifecycle;

public final class a0_2 {
    public final ViewModelStore store;

    public a0_2(ViewModelStore store) {
        this.store = store;
    }
}
