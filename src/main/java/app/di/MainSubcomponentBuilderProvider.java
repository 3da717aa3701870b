/*
 * Each get call returns a new main subcomponent builder tied to the held component, typed as
 * Object.
 */
package app.di;

import javax.inject.Provider;

public class MainSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new MainSubcomponentBuilder(null);
    }

    public MainSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
