/*
 * Assembles the app's object graph by hand. The constructor chains providers from the Application
 * through preferences, the device token store, the HTTP client and API, and the database and its
 * DAOs, up to the repositories and the notification manager. It then gathers six view model
 * providers into a class-keyed map behind one ViewModelFactoryProvider. buildInjector maps seven
 * activity, fragment and service classes to the factory providers held in fields; inject on App
 * and each screen subcomponent's inject install such an injector, and screens also get a lazily
 * created view model factory. Every inject call reads fields the constructor assigns, so the
 * component must be fully constructed first.
 */
package app.di;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.syrivia.App;
import com.syrivia.database.AppDatabase;
import com.syrivia.services.FirebasePushMessagingService;
import com.syrivia.ui.main.MainActivity;
import com.syrivia.ui.sensor.add.AddSensorFragment;
import com.syrivia.ui.sensor.add.intro.AddSensorIntroFragment;
import com.syrivia.ui.sensor.details.SensorDetailsFragment;
import com.syrivia.ui.sensor.edit.EditSensorFragment;
import com.syrivia.ui.settings.SettingsFragment;

import app.repository.DeviceTokenStore;
import app.repository.DeviceTokenStoreFactory;
import app.repository.NotificationManager;
import app.repository.RegisterRepository;
import app.repository.RegisterRepositoryFactory;
import app.repository.SensorRepository;
import app.repository.SensorRepositoryFactory;
import app.repository.SensorSyncFactory;
import app.network.SensorApi;
import app.sensors.dao.NotificationSettingsDao;
import app.sensors.dao.SensorDao;
import app.sensors.dao.SensorScanDetailsDao;
import app.ui.base.BaseFragment;
import app.ui.base.MainActivityBase;
import app.notification.di.NotificationViewModel;
import app.notification.di.NotificationViewModelProvider;
import app.sensor.add.AddSensorViewModel;
import app.sensor.add.AddSensorViewModelProvider;
import app.sensor.add.intro.AddSensorIntroViewModel;
import app.sensor.add.intro.AddSensorIntroViewModelProvider;
import app.sensor.details.SensorDetailsViewModel;
import app.sensor.details.SensorDetailsViewModelProvider;
import app.sensor.edit.tasks.EditSensorViewModel;
import app.sensor.edit.tasks.EditSensorViewModel_Factory;
import settings.SettingsViewModel;
import settings.SettingsViewModel_Factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class AppComponent implements AndroidInjector {
    public Provider<AddSensorViewModel> addSensorViewModelProvider;
    public Provider<AppDatabase> appDatabaseProvider;
    public Provider<Application> application;
    public Provider<SensorApi> apiServiceProvider;
    public Provider<ConnectivityManager> connectivityManagerProvider;
    public Provider<AddSensorIntroViewModel> addSensorIntroViewModelProvider;
    public Provider<EditSensorViewModel> editSensorViewModelProvider;
    /**
     * Field initializers run before the constructor body, so these seven factory providers exist
     * before anything else is wired, and buildInjector can read them at any time after
     * construction.
     */
    public Provider<Object> editSensorFactory = new EditSensorSubcomponentBuilderProvider(this);
    public Provider<Gson> gsonProvider;
    /**
     * Its get returns a map from view model class to that class's provider, so view models are
     * only created when the factory asks a provider for one.
     */
    public Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelMapProvider;
    public Provider<Object> pushServiceFactory = new ServiceFactory(this);
    public Provider<NotificationSettingsDao> notificationSettingsDaoProvider;
    public Provider<Object> addSensorFactory = new AddSensorSubcomponentBuilderProvider(this);
    public Provider<SensorRepository> sensorRepositoryProvider;
    public Provider<OkHttpClient> httpClientProvider;
    public Provider<SensorDao> sensorDaoProvider;
    public Provider<SensorDetailsViewModel> sensorDetailsViewModelProvider;
    public Provider<Object> mainFactory = new MainSubcomponentBuilderProvider(this);
    public Provider<SettingsViewModel> settingsViewModelProvider;
    public Provider<SensorScanDetailsDao> scanDetailsDaoProvider;
    public Provider<ViewModelProvider.Factory> viewModelFactoryProvider;
    public Provider<Object> addSensorIntroFactory = new AddSensorIntroSubcomponentBuilderProvider(this);
    public Provider<NotificationManager> notificationManagerProvider;
    public Provider<DeviceTokenStore> deviceTokenStoreProvider;
    public Provider<RegisterRepository> registerRepositoryProvider;
    public Provider<NotificationViewModel> notificationViewModelProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<Object> sensorDetailsFactory = new SensorDetailsSubcomponentBuilderProvider(this);
    public Provider<Object> settingsFactory = new SettingsSubcomponentBuilderProvider(this);

    @Override // r.b.a
    public void inject(Object obj) {
        // Only an App is accepted; any other object fails the cast with ClassCastException. The
        // App receives a newly built dispatching injector over the same factory fields.
        App app = (App) obj;
        app.injector = buildInjector();
    }

    public AppComponent(Application application, ServiceFactory serviceFactory) {
        // InstanceFactory returns the given Application on every get. The field and the local
        // refer to the same factory, and both are passed to providers below.
        InstanceFactory<Application> applicationInstance = (InstanceFactory<Application>) (this.application = InstanceFactory.create(application));
        // Providers receive their dependencies as constructor arguments, so each field must be
        // assigned before the line that passes it on. Moving httpClientProvider above
        // deviceTokenStoreProvider, for example, would hand HttpClientProvider a null.
        // DoubleCheck.provider memoizes: the wrapped object is created on the first get, and the
        // same instance is returned afterwards.
        this.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesProvider(applicationInstance));
        this.deviceTokenStoreProvider = DoubleCheck.provider(new DeviceTokenStoreFactory(this.sharedPreferencesProvider));
        this.httpClientProvider = DoubleCheck.provider(new HttpClientProvider(this.deviceTokenStoreProvider));
        this.gsonProvider = DoubleCheck.provider(GsonProvider.GsonProviderHolder.INSTANCE);
        // The API depends on the HTTP client, the client on the token store and the store on
        // preferences, so the first get on the API creates all four together.
        this.apiServiceProvider = DoubleCheck.provider(new ApiServiceProvider(this.httpClientProvider, this.gsonProvider));
        // AppDatabaseProvider already returns one static database; with the DoubleCheck wrapper,
        // its lock and checks are reached only on the first get through this component.
        this.appDatabaseProvider = DoubleCheck.provider(new AppDatabaseProvider(this.application));
        this.notificationSettingsDaoProvider = DoubleCheck.provider(new NotificationSettingsDaoProvider(this.appDatabaseProvider));
        this.connectivityManagerProvider = DoubleCheck.provider(new ConnectivityManagerProvider(this.application));
        this.registerRepositoryProvider = DoubleCheck.provider(new RegisterRepositoryFactory(this.apiServiceProvider, this.deviceTokenStoreProvider));
        // SensorSyncFactory builds the notification manager from the API, the notification
        // settings DAO, the connectivity manager and the register repository. Because it is
        // memoized, one instance is shared by the notification and settings view models and the
        // push service.
        this.notificationManagerProvider = DoubleCheck.provider(new SensorSyncFactory(this.apiServiceProvider, this.notificationSettingsDaoProvider, this.connectivityManagerProvider, this.registerRepositoryProvider));
        // View model providers are not wrapped in DoubleCheck, so this component does not cache
        // what they return.
        this.notificationViewModelProvider = new NotificationViewModelProvider(this.application, this.notificationManagerProvider);
        this.sensorDaoProvider = DoubleCheck.provider(new SensorDaoProvider(this.appDatabaseProvider));
        this.scanDetailsDaoProvider = DoubleCheck.provider(new SensorScanDetailsDaoProvider(this.appDatabaseProvider));
        // Every dependency of the sensor repository is assigned above. The add, details, settings
        // and edit view model providers all receive this one memoized repository.
        this.sensorRepositoryProvider = DoubleCheck.provider(new SensorRepositoryFactory(this.appDatabaseProvider, this.sensorDaoProvider, this.scanDetailsDaoProvider, this.apiServiceProvider, this.connectivityManagerProvider, this.registerRepositoryProvider));
        this.addSensorViewModelProvider = new AddSensorViewModelProvider(this.application, this.sensorRepositoryProvider);
        this.addSensorIntroViewModelProvider = new AddSensorIntroViewModelProvider(this.application);
        this.sensorDetailsViewModelProvider = new SensorDetailsViewModelProvider(this.application, this.sensorRepositoryProvider);
        this.settingsViewModelProvider = new SettingsViewModel_Factory(this.application, this.sensorRepositoryProvider, this.notificationManagerProvider);
        this.editSensorViewModelProvider = new EditSensorViewModel_Factory(this.application, this.sensorRepositoryProvider);
        // View model providers keyed by view model class
        MapProviderFactory.Builder creators = MapProviderFactory.builder(6);
        creators.put(NotificationViewModel.class, this.notificationViewModelProvider);
        creators.put(AddSensorViewModel.class, this.addSensorViewModelProvider);
        creators.put(AddSensorIntroViewModel.class, this.addSensorIntroViewModelProvider);
        creators.put(SensorDetailsViewModel.class, this.sensorDetailsViewModelProvider);
        creators.put(SettingsViewModel.class, this.settingsViewModelProvider);
        // Six entries, matching the capacity passed to the builder.
        creators.put(EditSensorViewModel.class, this.editSensorViewModelProvider);
        // The map is fixed at this point. A view model added later also needs an entry here, or
        // ViewModelFactory throws for it.
        this.viewModelMapProvider = creators.build();
        this.viewModelFactoryProvider = new ViewModelFactoryProvider(this.viewModelMapProvider);
    }

    /**
     * Builds a new map and injector on each call, so App and every injected screen hold separate
     * DispatchingAndroidInjector objects over the same seven factory providers. An activity,
     * fragment or service whose class has no entry cannot be injected through them. The second
     * argument, the string-keyed map, is empty.
     */
    public final DispatchingAndroidInjector<Object> buildInjector() {
        // Sized for the seven entries put below.
        MapBuilder hashMap = MapBuilder.newMapBuilder(7);
        hashMap.put(FirebasePushMessagingService.class, this.pushServiceFactory);
        hashMap.put(MainActivity.class, this.mainFactory);
        hashMap.put(AddSensorFragment.class, this.addSensorFactory);
        hashMap.put(AddSensorIntroFragment.class, this.addSensorIntroFactory);
        hashMap.put(SensorDetailsFragment.class, this.sensorDetailsFactory);
        hashMap.put(SettingsFragment.class, this.settingsFactory);
        hashMap.put(EditSensorFragment.class, this.editSensorFactory);
        return DispatchingAndroidInjector_Factory.newInstance(hashMap.build(), Collections.emptyMap());
    }

    /**
     * Like the other subcomponent builders below, it ignores its ServiceFactory argument. Its
     * create casts the incoming object to its screen type, so a mismatched object fails with
     * ClassCastException.
     */
    public final class AddSensorIntroSubcomponentBuilder implements AndroidInjector.Factory {
        public AddSensorIntroSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new AddSensorIntroSubcomponent((AddSensorIntroFragment) obj);
        }
    }

    public final class AddSensorIntroSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            // The cast checks the concrete type, while the two fields set are declared on
            // BaseFragment. The other fragment subcomponents below follow the same steps.
            BaseFragment addSensorIntroFragment = (AddSensorIntroFragment) obj;
            // A fresh injector over the same factories, not the one held by App.
            addSensorIntroFragment.injector = AppComponent.this.buildInjector();
            // r.c.b.a wraps the provider as the fragment's viewModelFactory field. Each call to
            // the provider creates a new ViewModelFactory over the same map.
            addSensorIntroFragment.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        /**
         * The fragment is not stored; inject receives it again as its argument.
         */
        public AddSensorIntroSubcomponent(AddSensorIntroFragment addSensorIntroFragment) {
        }
    }

    public final class AddSensorSubcomponentBuilder implements AndroidInjector.Factory {
        public AddSensorSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new AddSensorSubcomponent((AddSensorFragment) obj);
        }
    }

    public final class AddSensorSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            BaseFragment addSensorFragment = (AddSensorFragment) obj;
            addSensorFragment.injector = AppComponent.this.buildInjector();
            addSensorFragment.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        public AddSensorSubcomponent(AddSensorFragment addSensorFragment) {
        }
    }

    public final class EditSensorSubcomponentBuilder implements AndroidInjector.Factory {
        public EditSensorSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new EditSensorSubcomponent((EditSensorFragment) obj);
        }
    }

    public final class EditSensorSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            BaseFragment editSensorFragment = (EditSensorFragment) obj;
            editSensorFragment.injector = AppComponent.this.buildInjector();
            editSensorFragment.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        public EditSensorSubcomponent(EditSensorFragment editSensorFragment) {
        }
    }

    public final class MainSubcomponentBuilder implements AndroidInjector.Factory {
        public MainSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new MainSubcomponent((MainActivity) obj);
        }
    }

    public final class MainSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            MainActivityBase mainActivityBase = (MainActivity) obj;
            // The activity keeps its injector in childInjector, a field of MainActivityBase,
            // whereas fragments keep theirs in injector.
            mainActivityBase.childInjector = AppComponent.this.buildInjector();
            // DoubleCheck.lazy calls the provider on the first get only and returns that same
            // ViewModelFactory on every later get, so each screen keeps one factory.
            mainActivityBase.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        public MainSubcomponent(MainActivity mainActivity) {
        }
    }

    public final class SensorDetailsSubcomponentBuilder implements AndroidInjector.Factory {
        public SensorDetailsSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new SensorDetailsSubcomponent((SensorDetailsFragment) obj);
        }
    }

    public final class SensorDetailsSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            BaseFragment sensorDetailsFragment = (SensorDetailsFragment) obj;
            sensorDetailsFragment.injector = AppComponent.this.buildInjector();
            sensorDetailsFragment.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        public SensorDetailsSubcomponent(SensorDetailsFragment sensorDetailsFragment) {
        }
    }

    public final class SettingsSubcomponentBuilder implements AndroidInjector.Factory {
        public SettingsSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new SettingsSubcomponent((SettingsFragment) obj);
        }
    }

    public final class SettingsSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            BaseFragment settingsFragment = (SettingsFragment) obj;
            settingsFragment.injector = AppComponent.this.buildInjector();
            settingsFragment.viewModelFactory = DoubleCheck.lazy(AppComponent.this.viewModelFactoryProvider);
        }

        public SettingsSubcomponent(SettingsFragment settingsFragment) {
        }
    }

    public final class PushServiceSubcomponentBuilder implements AndroidInjector.Factory {
        public PushServiceSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public AndroidInjector create(Object obj) {
            return new PushServiceSubcomponent((FirebasePushMessagingService) obj);
        }
    }

    /**
     * Unlike the screen subcomponents, this one installs no injector and no view model factory.
     * Its inject sets the service's notification manager directly from the memoized provider, so
     * every injected service shares the instance the view models use.
     */
    public final class PushServiceSubcomponent implements AndroidInjector {
        @Override // r.b.a
        public void inject(Object obj) {
            ((FirebasePushMessagingService) obj).notificationManager = AppComponent.this.notificationManagerProvider.get();
        }

        public PushServiceSubcomponent(FirebasePushMessagingService firebasePushMessagingService) {
        }
    }
}
