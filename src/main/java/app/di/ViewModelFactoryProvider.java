package app.di;

import java.util.Map;

import androidx.lifecycle.ViewModel;
import javax.inject.Provider;

/**
 * Creates a new ViewModelFactory on each get. Every instance reads the same creator map.
 */
public final class ViewModelFactoryProvider implements Provider {
    public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

    @Override // s.a.a
    public Object get() {
        Map<Class<? extends ViewModel>, Provider<ViewModel>> map = this.creatorsProvider.get();
        return new ViewModelFactory(map);
    }

    public ViewModelFactoryProvider(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }
}
