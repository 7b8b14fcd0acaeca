// Stands in for androidx.lifecycle.ViewModelProvider under the name the feed search screen builds its
// view model with: get(class, key) = new ViewModelProvider(store, factory, extras).get(key, class).
package viewmodels;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Z_2;
import androidx.lifecycle.a0_2;

import checks.ClassRef;
import extras.ModelExtras;

public final class ModelProvider {
    public final ViewModelProvider provider;

    public ModelProvider(a0_2 store, Z_2 factory, ModelExtras extras) {
        this.provider = new ViewModelProvider(store.store, factory, extras);
    }

    @SuppressWarnings("unchecked")
    public ViewModel get(ClassRef modelClass, String key) {
        return provider.get(key, (Class<ViewModel>) modelClass.javaClass);
    }
}
