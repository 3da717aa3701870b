package com.syrivia.ui.settings;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.AppDispatchers;
import com.syrivia.R;
import com.syrivia.adapter.list.AdapterArgs;
import com.syrivia.adapter.list.ItemAdapter;
import com.syrivia.adapter.list.SettingsItem;
import app.listitem.SensorListener;
import com.syrivia.ui.BaseFragment;
import com.syrivia.util.ThrottledClickListener;

import d.d.a.c.c0.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import unnamed.InsetsPadding;

/**
 * Implements the list item callbacks itself and listens to the push switch directly.
 */
public final class SettingsFragment extends BaseFragment<SettingsViewModel>
    implements SensorListener, CompoundButton.OnCheckedChangeListener {

  /**
   * Toggles every direct child of the push group, not the group itself. The group must already be
   * in the view cache, since a null lookup fails on getChildCount.
   */
  public static final void setPushGroupEnabled(SettingsFragment fragment, boolean enabled) {
    ConstraintLayout push_group = (ConstraintLayout) fragment.findCachedView(R.id.push_group);
    int childCount = push_group.getChildCount();
    for (int index = 0; index < childCount; ++index) {
      View childAt = push_group.getChildAt(index);
      childAt.setEnabled(enabled);
    }
  }

  public final ItemAdapter adapter =
      new ItemAdapter(
          new AdapterArgs(new SettingsItem[]{this}, null, 2), null, null, 6);
  public final Lazy touchHelper$delegate;
  public HashMap _$_findViewCache;

  /**
   * Opens the add-sensor screen with popToList false, so that screen is told not to return to the
   * list.
   */
  public static final void navigateToAddSensor(SettingsFragment fragment) {
    NavController navController = NavHostFragment.findNavController(fragment);
    Bundle arguments = new Bundle();
    arguments.putBoolean("popToList", false);
    navController.navigate(R.id.action_settingsFragment_to_addSensorFragment, arguments);
  }


  /**
   * Looks views up once and then serves them from the cache. Returns null when there is no root
   * view yet. A missing id caches null, so that id is looked up again on the next call.
   */
  public View findCachedView(int key) {
    if (this._$_findViewCache == null)
      this._$_findViewCache = new HashMap();
    View view = (View) this._$_findViewCache.get(key);
    if (view == null) {
      View root = this.J;
      if (root == null)
        return null;
      view = root.findViewById(key);
      this._$_findViewCache.put(key, view);
    }
    return view;
  }

  /**
   * Must run whenever the view is torn down, or the next view would be handed views from the old
   * layout.
   */
  @Override
  public void clearViewCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }
  }

  /**
   * The touch helper is built lazily, on first use, so it is not created before a view exists.
   */
  public SettingsFragment() {
    super(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, 2, null);
    final class TouchHelperProvider extends Lambda implements Function0<ItemTouchHelper> {
      TouchHelperProvider() {
        super(0);
      }

      @Override
      public ItemTouchHelper invoke() {
        return new ItemTouchHelper(new SwipeCallback(SettingsFragment.this, 3));
      }
    }
    this.touchHelper$delegate = d_2.a0(new TouchHelperProvider());
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
    return inflate;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((MaterialToolbar) this.findCachedView(R.id.toolbar)).setNavigationOnClickListener(new NavigateUpClickListener(this));
    ((MaterialToolbar) this.findCachedView(R.id.toolbar)).setOnMenuItemClickListener(new LegendMenuItemListener(this));
    MaterialToolbar toolbar = (MaterialToolbar) this.findCachedView(R.id.toolbar);
    d_2.F(toolbar, InsetsPadding.TOOLBAR);
    ConstraintLayout constraintLayout = (ConstraintLayout) this.findCachedView(R.id.settings_container);
    d_2.F(constraintLayout, InsetsPadding.CONTAINER);

    // region Setup Push text
    String push_desc_1 = this.getString(R.string.push_desc_1);
    String push_desc_2 = this.getString(R.string.push_desc_2);
    // Builds "part one, space, part two", with only part two in bold.
    SpannableStringBuilder pushDesc = (new SpannableStringBuilder()).append(push_desc_1).append(" ");
    StyleSpan styleBoldSpan = new StyleSpan(Typeface.BOLD);
    // The bold span starts after the space. If part one has 5 characters, part two spans from 6 to
    // the end.
    int mutableDesc2Start = pushDesc.length();
    pushDesc.append(push_desc_2);
    pushDesc.setSpan(styleBoldSpan, mutableDesc2Start, pushDesc.length(), 17);
    TextView push_desc = (TextView) this.findCachedView(R.id.push_desc);
    push_desc.setText(pushDesc);
    // endregion


    MaterialButton add_device_btn = (MaterialButton) this.findCachedView(R.id.add_device_btn);
    SettingsClickHandler action = new SettingsClickHandler(this);
    add_device_btn.setOnClickListener(new ThrottledClickListener(1000, action));
    ((SwitchMaterial) this.findCachedView(R.id.push_switch)).setOnCheckedChangeListener(this);
    RecyclerView settings_list = (RecyclerView) this.findCachedView(R.id.settings_list);
    settings_list.setAdapter(this.adapter);

    // Attach the touch helper to the settings list, detaching it from any previous list first
    ItemTouchHelper helper = (ItemTouchHelper) this.touchHelper$delegate.getValue();
    RecyclerView newRecyclerView = (RecyclerView) this.findCachedView(R.id.settings_list);
    RecyclerView oldRecyclerView = helper.r;
    if (oldRecyclerView != newRecyclerView) {
      if (oldRecyclerView != null) {
        // Removes every hook the helper put on the old list, so the destroyed view stops feeding
        // it touch events.
        oldRecyclerView.f0(helper);
        RecyclerView attachedView = helper.r;
        attachedView.t_3.remove(helper.B);
        if (attachedView.u == helper.B) {
          attachedView.u = null;
        }

        RecyclerView listenerOwner = helper.r;
        List attachListeners = listenerOwner.G;
        if (attachListeners != null) {
          attachListeners.remove(helper);
        }

        int index;
        for (index = helper.p.size() - 1; index >= 0; --index) {
          ItemTouchHelper.f recoverAnimation = helper.p.get(0);
          helper.m.a(helper.r, recoverAnimation.e);
        }

        // With animations, pointer state and velocity tracking cleared, nothing from a gesture on
        // the old list carries over.
        helper.p.clear();
        helper.x = null;
        helper.y = -1;
        VelocityTracker velocityTracker = helper.t_3;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          helper.t_3 = null;
        }

        ItemTouchHelper.e gestureListener = helper.A;
        if (gestureListener != null) {
          gestureListener.e = false;
          helper.A = null;
        }

        if (helper.z != null) {
          helper.z = null;
        }
      }

      // Swipe velocity limits and touch slop are read from the new list's resources, so they
      // follow its screen density.
      helper.r = newRecyclerView;
      if (newRecyclerView != null) {
        Resources resources = newRecyclerView.getResources();
        helper.f = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_velocity);
        helper.g = resources.getDimension(androidx.recyclerview.R.dimen.item_touch_helper_swipe_escape_max_velocity);
        helper.q_3 = ViewConfiguration.get(helper.r.getContext()).getScaledTouchSlop();
        helper.r.g(helper);
        RecyclerView attachedView = helper.r;
        attachedView.t_3.add(helper.B);
        attachedView = helper.r;
        if (attachedView.G == null) {
          ArrayList listenerList = new ArrayList();
          attachedView.G = listenerList;
        }

        attachedView.G.add(helper);
        helper.A = helper.new e();
        helper.z = new q.h.m.d_2(helper.r.getContext(), helper.A);
      }
    }

    ((SettingsViewModel) this.getViewModel()).pushState.f(this, new PushSwitchObserver<>(this));
    ((SettingsViewModel) this.getViewModel()).sensors.f(this, new SettingsListObserver<>(this));
  }

  /**
   * Drops cached views after the base teardown so they are not reused with the next view.
   */
  @Override
  public void a0() {
    super.a0();
    this.clearViewCache();
  }

  /**
   * The push preference is written on the IO dispatcher within the view model's scope, never on
   * the main thread.
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingsViewModel viewModel = this.getViewModel();
    CoroutineScope scope = q.a.d_2.M0(viewModel);
    AppDispatchers dispatchers = AppDispatchers.INSTANCE;
    d_2.Z(scope, AppDispatchers.IO, null, new PushToggleAction(viewModel, isChecked, null), 2, null);
  }

  @Override
  public void onItemClick(String deviceId) {
    NavController navController = NavHostFragment.findNavController(this);
    Bundle args = new Bundle();
    args.putString("sensor_id", deviceId);
    navController.navigate(R.id.action_settingsFragment_to_editSensorFragment, args);

  }


  /**
   * Starts a drag by hand. A call that is not allowed is logged rather than thrown. It is refused
   * when the callback disallows dragging or when the holder's view is not a direct child of the
   * list this helper controls.
   */
  @Override
  public void onStartDrag(RecyclerView.b0 viewHolder) {
    ItemTouchHelper TouchHelper = (ItemTouchHelper) this.touchHelper$delegate.getValue();
    String tag;
    if (!TouchHelper.m.f(TouchHelper.r, viewHolder)) {
      tag = "Start drag has been called but dragging is not enabled";
    } else if (viewHolder.a_5.getParent() != TouchHelper.r) {
      tag = "Start drag has been called with a view holder which is not a child of the RecyclerView which is controlled by this ItemTouchHelper.";
    } else {
      // Any earlier velocity tracker is recycled before a fresh one is obtained. Accumulated
      // offsets are then zeroed, so the drag starts where the finger is.
      if (TouchHelper.t_3 != null)
        TouchHelper.t_3.recycle();
      TouchHelper.t_3 = VelocityTracker.obtain();
      TouchHelper.i = (float) 0;
      TouchHelper.h = (float) 0;
      // Selects the holder in the drag action state.
      TouchHelper.r(viewHolder, 2);
      return;
    }
    Log.e("ItemTouchHelper", tag);

  }
}
