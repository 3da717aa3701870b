/*
 * Each get call returns a new edit-sensor subcomponent builder, bound to the held component and
 * handed back as an untyped Object.
 */
package app.di;

import javax.inject.Provider;

public class EditSensorSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new EditSensorSubcomponentBuilder(null);
    }

    public EditSensorSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
