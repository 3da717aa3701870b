package app.di;

import java.util.Map;

import q.o.l0;

/**
 * Creates a new ViewModelFactory2 on each get. Every instance reads the same creator map.
 */
public final class ViewModelFactoryProvider implements s.a.a {
    public final s.a.a<Map<Class<? extends l0>, s.a.a<l0>>> creatorsProvider;

    @Override // s.a.a
    public Object get() {
        Map<Class<? extends l0>, s.a.a<l0>> map = this.creatorsProvider.get();
        return new ViewModelFactory2(map);
    }

    public ViewModelFactoryProvider(s.a.a<Map<Class<? extends l0>, s.a.a<l0>>> creatorsProvider) {
        this.creatorsProvider = creatorsProvider;
    }
}
