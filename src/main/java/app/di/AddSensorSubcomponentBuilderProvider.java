/*
 * Each get call returns a new add-sensor subcomponent builder, bound to the held component and
 * handed back as an untyped Object.
 */
package app.di;

import javax.inject.Provider;

public class AddSensorSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new AddSensorSubcomponentBuilder(null);
    }

    public AddSensorSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
