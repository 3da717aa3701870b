package app.ui.base;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import app.repository.Result;
import dagger.Lazy;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import dagger.android.support.AndroidSupportInjection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public abstract class BaseFragment<VM extends AppViewModel> extends NetworkAwareFragment implements HasAndroidInjector {

	private final ViewModelLazy<VM> viewModel;

	public final VM getViewModel() {
		return viewModel.getValue();
	}

	public final ViewModelSource viewModelSource;

	/**
	 * Abstract super class for fragments that own a view model.
	 *
	 * @param viewModelClass Kotlin class of the view model
	 * @param viewModelSource owner of the store the view model is kept in
	 */
	public BaseFragment(
			@NonNull final KClass<VM> viewModelClass,
			@NonNull final ViewModelSource viewModelSource
	) {
		super();

		this.viewModelSource = viewModelSource;

		Function0<ViewModelStore> viewModelStoreProvider = new Function0<ViewModelStore>() {

			@NonNull
			@Override
			public ViewModelStore invoke() {

				final ViewModelStore viewModelStore;

				// The store comes from the owner chosen by viewModelSource. Activity and
				// ParentFragment throw if that owner is absent when the store is requested, rather
				// than falling back to another source.
				switch (viewModelSource) {

					case This:

						viewModelStore = getViewModelStore();

						break;
					case Activity:

						final ComponentActivity activity = getActivity();
						if (activity == null) {
							throw new IllegalArgumentException(
									"viewModelSource is " + viewModelSource + " but " + getActivity() + " is null.");
						}
						viewModelStore = activity.getViewModelStore();

						break;
					case ParentFragment:

						final Fragment parentFra = getParentFragment();
						if (parentFra == null) {
							throw new IllegalArgumentException(
									"viewModelSource is " + viewModelSource + " but " + getParentFragment() + " is null.");
						}
						viewModelStore = parentFra.getViewModelStore();

						break;
					default:
						throw new NoWhenBranchMatchedException();
				}
				return viewModelStore;
			}
		};

		Function0<ViewModelProvider.Factory> viewModelFactoryProvider = new Function0<ViewModelProvider.Factory>() {

			@NonNull
			@Override
			public ViewModelProvider.Factory invoke() {

				// Null until S injects it, so the view model must not be requested before S has
				// run.
				final Lazy<ViewModelProvider.Factory> vmf = BaseFragment.this.viewModelFactory;

				if (vmf == null) {
					Intrinsics.throwUninitializedPropertyAccessException("viewModelFactory");
					throw null;
				}

				final ViewModelProvider.Factory m = vmf.get();
				return m;
			}
		};

		this.viewModel = new ViewModelLazy<>(
				viewModelClass,
				viewModelStoreProvider,
				viewModelFactoryProvider
		);
	}

	/**
	 * The view model is kept in this fragment's own store.
	 */
	public BaseFragment(@NonNull final KClass<VM> viewModelClass) {
		this(viewModelClass, ViewModelSource.This);
	}

	/**
	 * The form Kotlin's default arguments compile to: bit 2 of defaults means the view model source
	 * was left out (then ViewModelSource.This); the marker is unused.
	 */
	public BaseFragment(@NonNull final KClass<VM> viewModelClass, final ViewModelSource viewModelSource,
			final int defaults, final DefaultConstructorMarker marker) {
		this(viewModelClass, (defaults & 2) != 0 || viewModelSource == null ? ViewModelSource.This : viewModelSource);
	}

	/**
	 * Clears the cache of views found by id (the subclasses keep it); here there is none.
	 */
	public void clearViewCache() {
	}

	/**
	 * What a failed load does unless a screen handles it itself: the error's message as a toast.
	 */
	public void handleError(@NonNull final Result.Failure<?> error) {
		showError(error);
	}

	@Override
	@CallSuper
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Inject
	public DispatchingAndroidInjector<Object> childFragmentInjector;

	/**
	 * The injector for this fragment's children as the dependency graph sets it; after injection
	 * it serves as childFragmentInjector.
	 */
	public DispatchingAndroidInjector<Object> injector;

	@Override
	public AndroidInjector<Object> androidInjector() {
		final DispatchingAndroidInjector<Object> childFragmentInjector = this.childFragmentInjector;

		if (childFragmentInjector == null) {
			Intrinsics.throwUninitializedPropertyAccessException("childFragmentInjector");
			throw null;
		}

		return childFragmentInjector;
	}

	@Inject
	public Lazy<ViewModelProvider.Factory> viewModelFactory;

	/**
	 * Injects the dependencies of this fragment, using the injector of the closest
	 * parent fragment, activity or application that provides one.
	 *
	 * @param context Fragment's host context
	 */
	@Override
	public void onAttach(@NonNull final Context context) {

		AndroidSupportInjection.inject(this);
		if (this.injector != null) {
			this.childFragmentInjector = this.injector;
		}

		// Injection happens before super.S, so injected fields are already set when superclass
		// code runs.
		super.onAttach(context);
	}
}
