package com.syrivia;

import android.app.Application;

import app.di.AppComponent;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

/**
 * The application: builds the dependency graph, which installs the injector the activity,
 * fragments and service inject themselves from.
 */
public class App extends Application implements HasAndroidInjector {
    public DispatchingAndroidInjector<Object> injector;

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, after the base setup. The component is not kept; only what inject
        // assigns survives this call.
        new AppComponent(this, null).inject(this);
    }

    @Override
    public AndroidInjector<Object> androidInjector() {
        return injector;
    }
}
