/*
 * Despite the class name, get returns a new push-service subcomponent builder bound to the held
 * component.
 */
package app.di;

import javax.inject.Provider;

public class ServiceFactory implements Provider<Object> {
    public final AppComponent component;

    @Override
    public Object get() {
        return component.new PushServiceSubcomponentBuilder(null);
    }

    public ServiceFactory(AppComponent component) {
        this.component = component;
    }
}
