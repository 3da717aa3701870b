package app.di;

import javax.inject.Provider;

public class ViewModelFactory implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        // Each call returns a fresh factory bound to this component.
        return component.new SettingsSubcomponentBuilder(null);
    }

    public ViewModelFactory(AppComponent component) {
        this.component = component;
    }
}
