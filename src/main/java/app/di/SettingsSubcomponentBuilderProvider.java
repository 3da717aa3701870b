/*
 * Each get call returns a new settings subcomponent builder, bound to the held component and
 * handed back as an untyped Object.
 */
package app.di;

import javax.inject.Provider;

public class SettingsSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new SettingsSubcomponentBuilder(null);
    }

    public SettingsSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
