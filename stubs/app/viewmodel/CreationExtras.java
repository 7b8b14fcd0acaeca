// Stands in for androidx.lifecycle.viewmodel.CreationExtras under the name the search screen
// declares its default extras as: thin extras answering from the fragment's real default extras
// (q0.s_2.getDefaultViewModelCreationExtras returns them).
package app.viewmodel;

public final class CreationExtras extends androidx.lifecycle.viewmodel.CreationExtras {
    public final androidx.lifecycle.viewmodel.CreationExtras extras;

    public CreationExtras(androidx.lifecycle.viewmodel.CreationExtras extras) {
        this.extras = extras;
    }

    @Override
    public <T> T get(Key<T> key) {
        return extras.get(key);
    }
}
