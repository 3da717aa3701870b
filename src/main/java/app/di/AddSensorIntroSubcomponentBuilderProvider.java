/*
 * Each get call returns a new add-sensor-intro subcomponent builder, built as an inner instance of
 * the held component and typed as plain Object.
 */
package app.di;

import javax.inject.Provider;

public class AddSensorIntroSubcomponentBuilderProvider implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new AddSensorIntroSubcomponentBuilder(null);
    }

    public AddSensorIntroSubcomponentBuilderProvider(AppComponent component) {
        this.component = component;
    }
}
