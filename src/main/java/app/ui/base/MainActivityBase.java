/*
 * Gives a main activity its common setup: dependencies are injected before the superclass onCreate
 * runs, fragments get their injector through androidInjector, and a view model of the given class
 * is created lazily in this activity's own store. Creation waits until the value of viewModel is
 * first read and then uses the injected factory, so that read must come after onCreate.
 */
package app.ui.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import dagger.Lazy;
import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public abstract class MainActivityBase<VM extends AppViewModel> extends BaseActivity implements HasAndroidInjector {

	@Inject
	public DispatchingAndroidInjector<Object> injector;

	/**
	 * The injector for the fragments as the dependency graph sets it; after injection it serves as
	 * injector.
	 */
	public DispatchingAndroidInjector<Object> childInjector;

	@Inject
	public Lazy<ViewModelProvider.Factory> viewModelFactory;

	/**
	 * Reading the value before injection has set viewModelFactory throws from the factory
	 * provider.
	 */
	public final ViewModelLazy<VM> viewModel;

	@Override
	public AndroidInjector<Object> androidInjector() {
		final DispatchingAndroidInjector<Object> injector = this.injector;

		if (injector == null) {
			Intrinsics.throwUninitializedPropertyAccessException("supportFragmentInjector");
			// Never reached, since the call above always throws; it only ends this branch.
			throw null;
		}

		return injector;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// If the graph also set childInjector, it replaces injector; this must happen before
		// super.onCreate, which is where restored fragments attach and ask for their injector.
		AndroidInjection.inject(this);
		if (this.childInjector != null) {
			this.injector = this.childInjector;
		}

		super.onCreate(savedInstanceState);
	}

	public MainActivityBase(@NonNull final KClass<VM> viewModelClass, final SystemUiFlags systemUiFlags) {
		super(systemUiFlags);

		this.viewModel = new ViewModelLazy<>(
				viewModelClass,
				new ViewModelProviderStore(),
				new ViewModelFactoryProvider()
		);
	}

	/**
	 * Hands the view model lazy this activity's own store, so the view model is scoped to the
	 * activity.
	 */
	private class ViewModelProviderStore extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
		ViewModelProviderStore() {
			super(0);
		}

		public ViewModelStore invoke() {
			final ViewModelStore viewModelStore = MainActivityBase.this.getViewModelStore();
			return viewModelStore;
		}
	}

	private class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
		ViewModelFactoryProvider() {
			super(0);
		}

		public ViewModelProvider.Factory invoke() {
			Lazy<ViewModelProvider.Factory> viewModelFactory2 = MainActivityBase.this.viewModelFactory;

			if (viewModelFactory2 == null) {
				Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
				throw null;
			}

			Object obj = viewModelFactory2.get();
			return (ViewModelProvider.Factory) obj;
		}
	}
}
