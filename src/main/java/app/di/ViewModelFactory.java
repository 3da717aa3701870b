/*
 * Lets the ViewModel framework build view models from a map of per-class providers supplied at
 * construction. create looks up the requested class and asks that provider for an instance.
 */
package app.di;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import javax.inject.Provider;

public final class ViewModelFactory implements ViewModelProvider.Factory {
    public final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    @Override // q.o.n0
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // The lookup matches the exact class only, so a subclass or a class missing from the map
        // throws IllegalArgumentException. The cast on return is unchecked, so the map must pair
        // each class with a provider of that class.
        Provider<ViewModel> creator = this.creators.get(modelClass);
        if (creator == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return (T) creator.get();
    }

    public ViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }
}
