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
import app.ui.BaseFragment;
import app.ui.MainActivityBase;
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

import q.o.l0;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import u.d0;

/**
 * Dependency graph for the app. Every provider is created once in the constructor, and dependents
 * keep a reference to the provider itself, so each one must be assigned before anything that takes
 * it as an argument.
 */
public final class AppComponent implements r.b.a {
    public s.a.a<AddSensorViewModel> addSensorViewModelProvider;
    public s.a.a<AppDatabase> appDatabaseProvider;
    public s.a.a<Application> application;
    public s.a.a<SensorApi> apiServiceProvider;
    public s.a.a<ConnectivityManager> connectivityManagerProvider;
    public s.a.a<AddSensorIntroViewModel> addSensorIntroViewModelProvider;
    public s.a.a<EditSensorViewModel> editSensorViewModelProvider;
    public s.a.a<Object> editSensorFactory = new ManagerFactory(this);
    public s.a.a<Gson> gsonProvider;
    public s.a.a<Map<Class<? extends l0>, s.a.a<l0>>> viewModelMapProvider;
    public s.a.a<Object> pushServiceFactory = new ServiceFactory(this);
    public s.a.a<NotificationSettingsDao> notificationSettingsDaoProvider;
    public s.a.a<Object> addSensorFactory = new AdapterFactory(this);
    public s.a.a<SensorRepository> sensorRepositoryProvider;
    public s.a.a<d0> httpClientProvider;
    public s.a.a<SensorDao> sensorDaoProvider;
    public s.a.a<SensorDetailsViewModel> sensorDetailsViewModelProvider;
    public s.a.a<Object> mainFactory = new RepositoryFactory(this);
    public s.a.a<SettingsViewModel> settingsViewModelProvider;
    public s.a.a<SensorScanDetailsDao> scanDetailsDaoProvider;
    public s.a.a<ViewModelFactory2> viewModelFactoryProvider;
    public s.a.a<Object> addSensorIntroFactory = new ClientFactory(this);
    public s.a.a<NotificationManager> notificationManagerProvider;
    public s.a.a<DeviceTokenStore> deviceTokenStoreProvider;
    public s.a.a<RegisterRepository> registerRepositoryProvider;
    public s.a.a<NotificationViewModel> notificationViewModelProvider;
    public s.a.a<SharedPreferences> sharedPreferencesProvider;
    public s.a.a<Object> sensorDetailsFactory = new ControllerFactory(this);
    public s.a.a<Object> settingsFactory = new ViewModelFactory(this);

    /**
     * Entry point for the application object. It only installs the dispatching injector; the App
     * instance is not kept.
     */
    @Override // r.b.a
    public void a(Object obj) {
        App app = (App) obj;
        app.injector = buildInjector();
    }

    /**
     * Wiring order follows the dependencies: preferences, then token store, then HTTP client, then
     * API. The database, its DAOs and the repositories come after. Moving a line above one of its
     * inputs passes a null provider.
     */
    public AppComponent(Application application, ServiceFactory serviceFactory) {
        // Fails fast on a null Application, because nearly every provider below reads it.
        d.d.a.c.c0.d_2.s(application, "instance cannot be null");
        r.c.c applicationInstance = (r.c.c) (this.application = new r.c.c(application));
        // Providers wrapped in r.c.b.b are shared across the graph. The view model providers
        // further down are left unwrapped, so a new view model is built on each request.
        this.sharedPreferencesProvider = r.c.b.b(new SharedPreferencesProvider(applicationInstance));
        this.deviceTokenStoreProvider = r.c.b.b(new DeviceTokenStoreFactory(this.sharedPreferencesProvider));
        this.httpClientProvider = r.c.b.b(new HttpClientProvider(this.deviceTokenStoreProvider));
        this.gsonProvider = r.c.b.b(GsonProvider.GsonProviderHolder.INSTANCE);
        this.apiServiceProvider = r.c.b.b(new ApiServiceProvider(this.httpClientProvider, this.gsonProvider));
        this.appDatabaseProvider = r.c.b.b(new AppDatabaseProvider(this.application));
        this.notificationSettingsDaoProvider = r.c.b.b(new DaoProvider(this.appDatabaseProvider));
        this.connectivityManagerProvider = r.c.b.b(new ConnectivityManagerProvider(this.application));
        this.registerRepositoryProvider = r.c.b.b(new RegisterRepositoryFactory(this.apiServiceProvider, this.deviceTokenStoreProvider));
        // The notification manager and the sensor repository both receive the same register
        // repository instance through this shared provider.
        this.notificationManagerProvider = r.c.b.b(new SensorSyncFactory(this.apiServiceProvider, this.notificationSettingsDaoProvider, this.connectivityManagerProvider, this.registerRepositoryProvider));
        this.notificationViewModelProvider = new NotificationViewModelProvider(this.application, this.notificationManagerProvider);
        this.sensorDaoProvider = r.c.b.b(new ReadingDaoProvider(this.appDatabaseProvider));
        this.scanDetailsDaoProvider = r.c.b.b(new SettingsDaoProvider(this.appDatabaseProvider));
        this.sensorRepositoryProvider = r.c.b.b(new SensorRepositoryFactory(this.appDatabaseProvider, this.sensorDaoProvider, this.scanDetailsDaoProvider, this.apiServiceProvider, this.connectivityManagerProvider, this.registerRepositoryProvider));
        this.addSensorViewModelProvider = new AddSensorViewModelProvider(this.application, this.sensorRepositoryProvider);
        this.addSensorIntroViewModelProvider = new AddSensorIntroViewModelProvider(this.application);
        this.sensorDetailsViewModelProvider = new SensorDetailsViewModelProvider(this.application, this.sensorRepositoryProvider);
        this.settingsViewModelProvider = new SettingsViewModel_Factory(this.application, this.sensorRepositoryProvider, this.notificationManagerProvider);
        this.editSensorViewModelProvider = new EditSensorViewModel_Factory(this.application, this.sensorRepositoryProvider);
        // View model providers keyed by view model class
        LinkedHashMap creators = d.d.a.c.c0.d_2.i0(6);
        // Each key and provider is null-checked before it is put in, so a missing wiring fails
        // here rather than at first lookup.
        d.d.a.c.c0.d_2.s(NotificationViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.notificationViewModelProvider, "provider");
        creators.put(NotificationViewModel.class, this.notificationViewModelProvider);
        d.d.a.c.c0.d_2.s(AddSensorViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.addSensorViewModelProvider, "provider");
        creators.put(AddSensorViewModel.class, this.addSensorViewModelProvider);
        d.d.a.c.c0.d_2.s(AddSensorIntroViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.addSensorIntroViewModelProvider, "provider");
        creators.put(AddSensorIntroViewModel.class, this.addSensorIntroViewModelProvider);
        d.d.a.c.c0.d_2.s(SensorDetailsViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.sensorDetailsViewModelProvider, "provider");
        creators.put(SensorDetailsViewModel.class, this.sensorDetailsViewModelProvider);
        d.d.a.c.c0.d_2.s(SettingsViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.settingsViewModelProvider, "provider");
        creators.put(SettingsViewModel.class, this.settingsViewModelProvider);
        d.d.a.c.c0.d_2.s(EditSensorViewModel.class, "key");
        d.d.a.c.c0.d_2.s(this.editSensorViewModelProvider, "provider");
        creators.put(EditSensorViewModel.class, this.editSensorViewModelProvider);
        // The map is fixed at this point. A view model added later also needs an entry here, or
        // ViewModelFactory2 throws for it.
        this.viewModelMapProvider = new r.c.d_2<>(creators, null);
        this.viewModelFactoryProvider = new ViewModelFactoryProvider(this.viewModelMapProvider);
    }

    /**
     * Builds a new injector map on every call; each subcomponent below calls this again when it
     * injects.
     */
    public final r.b.c<Object> buildInjector() {
        // Holds the seven injectable Android types. Any type missing from this map cannot be
        // injected through the dispatcher.
        HashMap hashMap = d.d.a.c.c0.d_2.i0(7);
        hashMap.put(FirebasePushMessagingService.class, this.pushServiceFactory);
        hashMap.put(MainActivity.class, this.mainFactory);
        hashMap.put(AddSensorFragment.class, this.addSensorFactory);
        hashMap.put(AddSensorIntroFragment.class, this.addSensorIntroFactory);
        hashMap.put(SensorDetailsFragment.class, this.sensorDetailsFactory);
        hashMap.put(SettingsFragment.class, this.settingsFactory);
        hashMap.put(EditSensorFragment.class, this.editSensorFactory);
        // The returned map is read-only. The empty-map branch is never taken here, because seven
        // entries are always added.
        return new r.b.c<>(hashMap.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(hashMap), Collections.emptyMap());
    }

    public final class AddSensorIntroSubcomponentBuilder implements r.b.a.a_2 {
        public AddSensorIntroSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new AddSensorIntroSubcomponent((AddSensorIntroFragment) obj);
        }
    }

    /**
     * Gives the fragment its own child injector and a view model factory. The same pattern is used
     * for the other fragments below.
     */
    public final class AddSensorIntroSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            BaseFragment addSensorIntroFragment = (AddSensorIntroFragment) obj;
            addSensorIntroFragment.injector = AppComponent.this.buildInjector();
            // r.c.b.a wraps the provider as the fragment's viewModelFactory field. Each call to
            // the provider creates a new ViewModelFactory2 over the same map.
            addSensorIntroFragment.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public AddSensorIntroSubcomponent(AddSensorIntroFragment addSensorIntroFragment) {
        }
    }

    public final class AddSensorSubcomponentBuilder implements r.b.a.a_2 {
        public AddSensorSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new AddSensorSubcomponent((AddSensorFragment) obj);
        }
    }

    public final class AddSensorSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            BaseFragment addSensorFragment = (AddSensorFragment) obj;
            addSensorFragment.injector = AppComponent.this.buildInjector();
            addSensorFragment.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public AddSensorSubcomponent(AddSensorFragment addSensorFragment) {
        }
    }

    public final class EditSensorSubcomponentBuilder implements r.b.a.a_2 {
        public EditSensorSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new EditSensorSubcomponent((EditSensorFragment) obj);
        }
    }

    public final class EditSensorSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            BaseFragment editSensorFragment = (EditSensorFragment) obj;
            editSensorFragment.injector = AppComponent.this.buildInjector();
            editSensorFragment.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public EditSensorSubcomponent(EditSensorFragment editSensorFragment) {
        }
    }

    public final class MainSubcomponentBuilder implements r.b.a.a_2 {
        public MainSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new MainSubcomponent((MainActivity) obj);
        }
    }

    /**
     * The activity receives the child injector used by its fragments, stored in childInjector,
     * together with a view model factory.
     */
    public final class MainSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            MainActivityBase mainActivityBase = (MainActivity) obj;
            mainActivityBase.childInjector = AppComponent.this.buildInjector();
            mainActivityBase.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public MainSubcomponent(MainActivity mainActivity) {
        }
    }

    public final class SensorDetailsSubcomponentBuilder implements r.b.a.a_2 {
        public SensorDetailsSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new SensorDetailsSubcomponent((SensorDetailsFragment) obj);
        }
    }

    public final class SensorDetailsSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            BaseFragment sensorDetailsFragment = (SensorDetailsFragment) obj;
            sensorDetailsFragment.injector = AppComponent.this.buildInjector();
            sensorDetailsFragment.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public SensorDetailsSubcomponent(SensorDetailsFragment sensorDetailsFragment) {
        }
    }

    public final class SettingsSubcomponentBuilder implements r.b.a.a_2 {
        public SettingsSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new SettingsSubcomponent((SettingsFragment) obj);
        }
    }

    public final class SettingsSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            BaseFragment settingsFragment = (SettingsFragment) obj;
            settingsFragment.injector = AppComponent.this.buildInjector();
            settingsFragment.viewModelFactory = r.c.b.a(AppComponent.this.viewModelFactoryProvider);
        }

        public SettingsSubcomponent(SettingsFragment settingsFragment) {
        }
    }

    public final class PushServiceSubcomponentBuilder implements r.b.a.a_2 {
        public PushServiceSubcomponentBuilder(ServiceFactory serviceFactory) {
        }

        @Override // r.b.a.a_2
        public r.b.a a(Object obj) {
            return new PushServiceSubcomponent((FirebasePushMessagingService) obj);
        }
    }

    /**
     * The push service takes only the shared notification manager. It gets no view model factory
     * and no child injector.
     */
    public final class PushServiceSubcomponent implements r.b.a {
        @Override // r.b.a
        public void a(Object obj) {
            ((FirebasePushMessagingService) obj).notificationManager = AppComponent.this.notificationManagerProvider.get();
        }

        public PushServiceSubcomponent(FirebasePushMessagingService firebasePushMessagingService) {
        }
    }
}
