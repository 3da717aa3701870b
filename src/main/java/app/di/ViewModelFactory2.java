package app.di;

import java.util.Map;

import q.o.l0;
import q.o.n0;

/**
 * Looks up view models by their exact class in the fixed creator map.
 */
public final class ViewModelFactory2 implements n0 {
    public final Map<Class<? extends l0>, s.a.a<l0>> creators;

    @Override // q.o.n0
    public <T extends l0> T a(Class<T> modelClass) {
        s.a.a<l0> creator = this.creators.get(modelClass);
        // A class with no entry in the map throws, rather than falling back to any default
        // construction.
        if (creator == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return (T) creator.get();
    }

    public ViewModelFactory2(Map<Class<? extends l0>, s.a.a<l0>> creators) {
        this.creators = creators;
    }
}
