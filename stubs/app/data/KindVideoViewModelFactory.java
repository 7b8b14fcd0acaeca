// Stands in for androidx.lifecycle.ViewModelProvider under the name the search screen builds its
// view model with: getViewModel(class, key) = new ViewModelProvider(store, factory, extras).get(key, class).
package app.data;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.reflect.KotlinClass;

public final class KindVideoViewModelFactory {
    public final ViewModelProvider provider;

    public KindVideoViewModelFactory(ViewModelStore store, ViewModelProvider.Factory factory, CreationExtras extras) {
        this.provider = new ViewModelProvider(store, factory, extras);
    }

    @SuppressWarnings("unchecked")
    public ViewModel getViewModel(KotlinClass modelClass, String key) {
        return provider.get(key, (Class<ViewModel>) modelClass.javaClass);
    }
}
