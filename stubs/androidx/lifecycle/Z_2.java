// Stands in for androidx.lifecycle.ViewModelProvider.Factory under the short name the search screen
// declares its default factory as: a thin factory delegating to the fragment's real default factory
// (q0.s_2.getDefaultViewModelProviderFactory returns it).
package androidx.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.viewmodel.CreationExtras;

public final class Z_2 implements ViewModelProvider.Factory {
    public final ViewModelProvider.Factory factory;

    public Z_2(ViewModelProvider.Factory factory) {
        this.factory = factory;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return factory.create(modelClass);
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
        return factory.create(modelClass, extras);
    }
}
