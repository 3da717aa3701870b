package app.di;

import javax.inject.Provider;

public class ClientFactory implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        // A new subcomponent factory is returned on every call.
        return component.new AddSensorIntroSubcomponentBuilder(null);
    }

    public ClientFactory(AppComponent component) {
        this.component = component;
    }
}
