/*
 * Each get() creates a new SensorDetailsSubcomponentBuilder as an inner object of the held
 * AppComponent, with null as its one argument.
 */
package app.di;

import javax.inject.Provider;

public class SensorDetailsSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new SensorDetailsSubcomponentBuilder(null);
    }

    public SensorDetailsSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
