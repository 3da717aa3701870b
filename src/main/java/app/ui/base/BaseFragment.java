package app.ui.base;

import android.content.Context;
import android.util.Log;

import androidx.activity.ComponentActivity;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import javax.inject.Inject;

import q.o.m0;
import q.o.n0;
import q.o.q0;

import t.q.b.j;

public abstract class BaseFragment<VM extends AppViewModel> extends BaseFragment2 implements r.b.d_2 {

	public final m0<VM> viewModel;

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
			@NonNull final t.t.b<VM> viewModelClass,
			@NonNull final ViewModelSource viewModelSource
	) {
		super();

		this.viewModelSource = viewModelSource;

		t.q.a.a<q0> viewModelStoreProvider = new t.q.a.a<q0>() {

			@NonNull
			@Override
			public q0 b() {

				final q0 viewModelStore;

				// The store comes from the owner chosen by viewModelSource. Activity and
				// ParentFragment throw if that owner is absent when the store is requested, rather
				// than falling back to another source.
				switch (viewModelSource) {

					case This:

						viewModelStore = m();

						break;
					case Activity:

						final ComponentActivity activity = v();
						if (activity == null) {
							throw new IllegalArgumentException(
									"viewModelSource is " + viewModelSource + " but " + v() + " is null.");
						}
						viewModelStore = activity.m();

						break;
					case ParentFragment:

						final Fragment parentFra = y_2;
						if (parentFra == null) {
							throw new IllegalArgumentException(
									"viewModelSource is " + viewModelSource + " but " + y_2 + " is null.");
						}
						viewModelStore = parentFra.m();

						break;
					default:
						throw new t.d_2();
				}
				return viewModelStore;
			}
		};

		t.q.a.a<n0> viewModelFactoryProvider = new t.q.a.a<n0>() {

			@NonNull
			@Override
			public n0 b() {

				// Null until S injects it, so the view model must not be requested before S has
				// run.
				final r.a<n0> vmf = BaseFragment.this.viewModelFactory;

				if (vmf == null) {
					j.k("viewModelFactory");
					throw null;
				}

				final n0 m = vmf.get();
				return m;
			}
		};

		this.viewModel = new m0<>(
				viewModelClass,
				viewModelStoreProvider,
				viewModelFactoryProvider
		);
	}

	@Override
	@CallSuper
	public void a0() {
		super.a0();
	}

	@Inject
	public r.b.c<Object> childFragmentInjector;

	@Override
	public r.b.a<Object> f() {
		final r.b.c<Object> childFragmentInjector = this.childFragmentInjector;

		if (childFragmentInjector == null) {
			j.k("childFragmentInjector");
			throw null;
		}

		return childFragmentInjector;
	}

	@Inject
	public r.a<n0> viewModelFactory;

	/**
	 * Injects the dependencies of this fragment, using the injector of the closest
	 * parent fragment, activity or application that provides one.
	 *
	 * @param context Fragment's host context
	 */
	@Override
	public void S(@NonNull final Context context) {

		d.d.a.c.c0.d_2.s(this, "fragment");

		Fragment currentFra = this;
		Object hasSupportFragmentInjector;

		// Walks up the y_2 parent chain to the first fragment implementing r.b.d_2. When the chain
		// ends, it tries v() and then its application, and throws if neither implements it.
		do {

			currentFra = currentFra.y_2;
			hasSupportFragmentInjector = currentFra;

			if (hasSupportFragmentInjector == null) {

				final q.l.d.e activity = v();
				hasSupportFragmentInjector = activity;

				if (!(hasSupportFragmentInjector instanceof r.b.d_2)) {

					if (!(activity.getApplication() instanceof r.b.d_2)) {
						throw new IllegalArgumentException(
								String.format("No injector was found for %s", getClass().getCanonicalName()));
					}

					hasSupportFragmentInjector = activity.getApplication();
				}
				break;
			}
		} while (!(hasSupportFragmentInjector instanceof r.b.d_2));

		final r.b.d_2 injector = (r.b.d_2) hasSupportFragmentInjector;
		if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
			Log.d("dagger.android.support",
					String.format("An injector for %s was found in %s",
							getClass().getCanonicalName(),
							injector.getClass().getCanonicalName()));
		}
		final r.b.a<Object> childFragmentInjectors = injector.f();
		d.d.a.c.c0.d_2.q(childFragmentInjectors, "%s.androidInjector() returned null", injector.getClass());
		childFragmentInjectors.a(this);

		// Injection happens before super.S, so injected fields are already set when superclass
		// code runs.
		super.S(context);
	}
}
