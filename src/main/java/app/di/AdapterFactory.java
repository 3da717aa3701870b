package app.di;

import javax.inject.Provider;

public class AdapterFactory implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each call returns a fresh factory tied to this component.
        return component.new AddSensorSubcomponentBuilder(null);
    }

    public AdapterFactory(AppComponent component) {
        this.component = component;
    }
}
