/*
 * Shows the intro screen for adding a sensor. It inflates the layout, makes the add button react
 * to bottom window insets, and gives the button's clicks to a listener that holds this fragment.
 * Views are looked up through a per-fragment id cache, which is emptied when the view is
 * destroyed.
 */
package com.syrivia.ui.sensor.add.intro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.syrivia.R;
import app.resources.ResourceIds;
import app.sensor.add.intro.AddSensorIntroViewModel;
import app.sensor.add.intro.BottomInsetsMarginApplier;
import app.sensor.add.intro.OpenAddSensorClickListener;
import app.ui.base.BaseFragment;
import app.util.AppUtilsKt;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class AddSensorIntroFragment extends BaseFragment<AddSensorIntroViewModel> {
    /**
     * Maps view ids to views. It stays null until the first lookup, is created lazily, and is
     * emptied rather than dropped on view destruction.
     */
    public HashMap _$_findViewCache;

    public AddSensorIntroFragment() {
        super(Reflection.getOrCreateKotlinClass(AddSensorIntroViewModel.class), null, 2, null);
    }

    // Looks up a view of the fragment's root once and caches it by id
    public View findViewByIdCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            // getView is null before onCreateView returns and after the view is destroyed, so the
            // method returns null without caching anything.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            // A null lookup result is stored too, but get then returns null for it, so the next
            // call searches the hierarchy again.
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_add_sensor_intro, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, a recreated view would get views of the destroyed hierarchy from the
        // cache.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        MaterialButton materialButton = (MaterialButton) findViewByIdCached(ResourceIds.add_sensor_btn);
        // This throws if the layout has no add button.
        Intrinsics.checkNotNullExpressionValue(materialButton, "add_sensor_btn");
        AppUtilsKt.doOnApplyWindowInsets(materialButton, BottomInsetsMarginApplier.INSTANCE);
        ((MaterialButton) findViewByIdCached(ResourceIds.add_sensor_btn)).setOnClickListener(new OpenAddSensorClickListener(this));
    }
}
