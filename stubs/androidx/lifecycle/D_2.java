// Stands in for androidx.lifecycle.MediatorLiveData under the short name the feed search screen
// declares its results as: k(source, observer) = addSource(source, observer).
package androidx.lifecycle;

public class D_2<T> extends MediatorLiveData<T> {
    public <S> void k(LiveData<S> source, Observer<? super S> onChanged) {
        addSource(source, onChanged);
    }
}
