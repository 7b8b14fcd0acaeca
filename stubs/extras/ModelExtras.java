// Stands in for androidx.lifecycle.viewmodel.CreationExtras under the name the feed search screen
// declares its default extras as: thin extras answering from the fragment's real default extras.
package extras;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ModelExtras extends CreationExtras {
    public final CreationExtras extras;

    public ModelExtras(CreationExtras extras) {
        this.extras = extras;
    }

    @Override
    public <T> T get(Key<T> key) {
        return extras.get(key);
    }
}
