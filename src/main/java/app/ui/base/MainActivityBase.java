package app.ui.base;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;

import javax.inject.Inject;

import q.o.m0;
import q.o.n0;
import q.o.q0;

import t.q.b.j;

public abstract class MainActivityBase<VM extends AppViewModel> extends BaseActivity implements r.b.d_2 {

	@Inject
	public r.b.c<Object> injector;

	@Inject
	public r.a<n0> viewModelFactory;

	public final m0<VM> viewModel;

	@Override
	public r.b.a<Object> f() {
		final r.b.c<Object> injector = this.injector;

		if (injector == null) {
			j.k("supportFragmentInjector");
			throw null;
		}

		return injector;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		// Injection runs before super.onCreate, so viewModelFactory and the other injected fields
		// are set before BaseActivity's onCreate and any subclass code that follows.
		d.d.a.c.c0.d_2.s(this, "activity");
		final Application application = getApplication();

		// The application must implement r.b.d_2, or activity creation fails here.
		if (application instanceof r.b.d_2) {
			r.b.a<Object> injectors = ((r.b.d_2) application).f();
			d.d.a.c.c0.d_2.q(injectors, "%s.androidInjector() returned null", application.getClass());
			injectors.a(this);
		} else {
			throw new RuntimeException(
					String.format("%s does not implement %s",
							application.getClass().getCanonicalName(),
							r.b.d_2.class.getCanonicalName()));
		}

		super.onCreate(savedInstanceState);
	}

	public MainActivityBase(@NonNull final t.t.b<VM> viewModelClass, final SystemUiFlags systemUiFlags) {
		super(systemUiFlags);

		// viewModelFactory is still null in this constructor because it is injected in onCreate,
		// so it is read through a provider rather than here.
		this.viewModel = new m0<>(
				viewModelClass,
				new ViewModelProviderStore(),
				new ViewModelFactoryProvider()
		);
	}

	private class ViewModelProviderStore extends t.q.b.k implements t.q.a.a<q0> {
		ViewModelProviderStore() {
			super(0);
		}

		public q0 b() {
			final q0 viewModelStore = MainActivityBase.this.m();
			return viewModelStore;
		}
	}

	private class ViewModelFactoryProvider extends t.q.b.k implements t.q.a.a<n0> {
		ViewModelFactoryProvider() {
			super(0);
		}

		public n0 b() {
			r.a<n0> viewModelFactory2 = MainActivityBase.this.viewModelFactory;

			// A null factory means injection has not yet run, which ends in the throw below.
			if (viewModelFactory2 == null) {
				j.k("viewModelFactory");
				throw null;
			}

			Object obj = viewModelFactory2.get();
			return (n0) obj;
		}
	}
}
