/*
 * Runs the settings screen: it wires the toolbar, the push-notification switch and its text, the
 * add-device button and a list of sensors that can be reordered by dragging. Views are found
 * through a per-view id cache that onDestroyView empties, so findCachedView only works between
 * onViewCreated and onDestroyView. The adapter and the lazily made ItemTouchHelper live as long as
 * the fragment and are reattached to each new list. A drag is tracked in dragOrder and dragSwaps:
 * onItemMove swaps rows locally and submits them, and onItemDrop sends the recorded swaps to the
 * view model and resets both fields.
 */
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
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.resources.AppDispatchers;
import com.syrivia.R;
import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.SettingsItem;
import app.listitem.SensorListener;
import app.ui.base.BaseFragment;
import app.ui.widgets.ThrottledClickListener;

import app.util.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import unnamed.InsetsPadding;

import app.listitem.SensorListItem;
import app.listitem.base.ListItem;
import java.util.Collections;
import kotlin.Pair;
import settings.LegendMenuItemListener;
import settings.NavigateUpClickListener;
import settings.PushSwitchObserver;
import settings.SettingsActionsKt;
import settings.SettingsClickHandler;
import settings.SettingsListObserver;
import settings.SettingsViewModel;
import settings.SwipeCallback;

public final class SettingsFragment extends BaseFragment<SettingsViewModel>
    implements SensorListener, CompoundButton.OnCheckedChangeListener {

  /**
   * Toggles only the direct children of push_group, not views nested deeper. The view must exist,
   * because findCachedView yields null before onViewCreated.
   */
  public static final void setPushGroupEnabled(SettingsFragment fragment, boolean enabled) {
    ConstraintLayout push_group = (ConstraintLayout) fragment.findCachedView(R.id.push_group);
    int childCount = push_group.getChildCount();
    for (int index = 0; index < childCount; ++index) {
      View childAt = push_group.getChildAt(index);
      childAt.setEnabled(enabled);
    }
  }

  /**
   * Built once with the fragment, so it survives view recreation and is set on each new list in
   * onViewCreated; the fragment itself is the only entry of the handler array.
   */
  public final ItemAdapter adapter =
      new ItemAdapter(
          new AdapterArgs(new SettingsItem[]{this}, null, 2), null, null, 6);
  /**
   * Holds one ItemTouchHelper, made on first getValue in onViewCreated or onStartDrag and reused
   * after that.
   */
  public final Lazy touchHelper$delegate;
  /**
   * Maps view ids to views of the current layout; it starts empty and is cleared in onDestroyView
   * so views from an old layout are not returned.
   */
  public HashMap _$_findViewCache;

  public static final void navigateToAddSensor(SettingsFragment fragment) {
    NavController navController = NavHostFragment.findNavController(fragment);
    Bundle arguments = new Bundle();
    // With popToList false, the add-sensor screen gets no request to pop back to the list.
    arguments.putBoolean("popToList", false);
    navController.navigate(R.id.action_settingsFragment_to_addSensorFragment, arguments);
  }


  /**
   * On a cache miss the view is looked up under the root and stored; with no root yet, null is
   * returned and nothing is cached.
   */
  public View findCachedView(int key) {
    if (this._$_findViewCache == null)
      this._$_findViewCache = new HashMap();
    View view = (View) this._$_findViewCache.get(key);
    if (view == null) {
      View root = this.getView();
      if (root == null)
        return null;
      view = root.findViewById(key);
      this._$_findViewCache.put(key, view);
    }
    return view;
  }

  /** The name the observers use for findCachedView. */
  public View findCachedViewById(int key) {
    return this.findCachedView(key);
  }

  @Override
  public void clearViewCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }
  }

  public SettingsFragment() {
    // Hands the view-model class to BaseFragment; the touch helper is not built here, only its
    // factory, which binds a SwipeCallback to this fragment.
    super(Reflection.getOrCreateKotlinClass(SettingsViewModel.class), null, 2, null);
    final class TouchHelperProvider extends Lambda<ItemTouchHelper> implements Function0<ItemTouchHelper> {
      TouchHelperProvider() {
        super(0);
      }

      @Override
      public ItemTouchHelper invoke() {
        return new ItemTouchHelper(new SwipeCallback(SettingsFragment.this, 3));
      }
    }
    this.touchHelper$delegate = LazyKt.lazy(new TouchHelperProvider());
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View inflate = inflater.inflate(R.layout.fragment_settings, container, false);
    return inflate;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    ((MaterialToolbar) this.findCachedView(R.id.toolbar)).setNavigationOnClickListener(new NavigateUpClickListener(this));
    ((MaterialToolbar) this.findCachedView(R.id.toolbar)).setOnMenuItemClickListener(new LegendMenuItemListener(this));
    MaterialToolbar toolbar = (MaterialToolbar) this.findCachedView(R.id.toolbar);
    AppUtilsKt.doOnApplyWindowInsets(toolbar, InsetsPadding.TOOLBAR);
    ConstraintLayout constraintLayout = (ConstraintLayout) this.findCachedView(R.id.settings_container);
    AppUtilsKt.doOnApplyWindowInsets(constraintLayout, InsetsPadding.CONTAINER);

    // region Setup Push text
    String push_desc_1 = this.getString(R.string.push_desc_1);
    String push_desc_2 = this.getString(R.string.push_desc_2);
    SpannableStringBuilder pushDesc = (new SpannableStringBuilder()).append(push_desc_1).append(" ");
    StyleSpan styleBoldSpan = new StyleSpan(Typeface.BOLD);
    // The start is taken after the space, so the bold span covers only push_desc_2; for a first
    // string of 10 chars the span runs from 11 to the end.
    int mutableDesc2Start = pushDesc.length();
    pushDesc.append(push_desc_2);
    // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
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
    // The helper outlives the view, so each newly created list must be attached again; attaching
    // to the same list twice does nothing.
    helper.attachToRecyclerView(newRecyclerView);

    // Both observers are tied to the view lifecycle, so they stop at onDestroyView and are not
    // stacked when the view is created again.
    getViewModel().pushState.observe(getViewLifecycleOwner(), new PushSwitchObserver<>(this));
    getViewModel().sensors.observe(getViewLifecycleOwner(), new SettingsListObserver<>(this));
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Runs after super so the cache is emptied once the old views are gone.
    this.clearViewCache();
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    SettingsViewModel viewModel = this.getViewModel();
    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
    // Launched in the view model's scope on the IO dispatcher, so the toggle leaves the main
    // thread and is not cancelled when the view is destroyed.
    BuildersKt.launch(scope, AppDispatchers.IO, CoroutineStart.DEFAULT, new PushToggleAction(viewModel, isChecked));
  }

  @Override
  public void onItemClick(String deviceId) {
    NavController navController = NavHostFragment.findNavController(this);
    Bundle args = new Bundle();
    // The edit screen gets the sensor's id under the key "sensor_id".
    args.putString("sensor_id", deviceId);
    navController.navigate(R.id.action_settingsFragment_to_editSensorFragment, args);

  }


  @Override
  public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
    ItemTouchHelper TouchHelper = (ItemTouchHelper) this.touchHelper$delegate.getValue();
    // A drag starts only through this call.
    TouchHelper.startDrag(viewHolder);

  }

  /** The list's order while a row is dragged, ahead of the adapter until its diff lands. */
  private List<ListItem> dragOrder;
  /** The swaps made during the current drag, in order, as pairs of sensor ids. */
  private final List<Pair<String, String>> dragSwaps = new ArrayList<>();

  /**
   * Swaps the dragged row with the one under it. The adapter diffs off the main thread, so until it
   * shows the previous swap the holders' positions are stale and the move is refused; the touch
   * helper asks again on the next move.
   */
  @Override
  public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
    List<ListItem> shown = this.adapter.getCurrentList();
    // The first move of a drag copies the shown list; later moves need the adapter list to equal
    // the local order, meaning the last submitted swap has been applied.
    if (this.dragOrder == null) {
      this.dragOrder = new ArrayList<>(shown);
    } else if (!this.dragOrder.equals(shown)) {
      return false;
    }
    int from = source.getAdapterPosition();
    int to = target.getAdapterPosition();
    // Negative positions, positions past the list, moves onto the same row, and rows that are not
    // sensors are refused, so only sensor rows trade places.
    if (from < 0 || to < 0 || from >= this.dragOrder.size() || to >= this.dragOrder.size() || from == to
        || !(this.dragOrder.get(from) instanceof SensorListItem) || !(this.dragOrder.get(to) instanceof SensorListItem)) {
      return false;
    }
    // Ids are read before the swap, so each pair is (moved row, row it passed); rows A,B,C with A
    // moved from 0 to 1 give B,A,C and the pair (A,B).
    String fromId = ((SensorListItem) this.dragOrder.get(from)).id;
    String toId = ((SensorListItem) this.dragOrder.get(to)).id;
    Collections.swap(this.dragOrder, from, to);
    this.dragSwaps.add(new Pair<>(fromId, toId));
    // A copy is submitted so later swaps on dragOrder do not change the list the adapter holds,
    // which keeps the equals check meaningful.
    this.adapter.submitList(new ArrayList<>(this.dragOrder));
    return true;
  }

  /** The row was dropped: the swaps go to the database, where the order is kept. */
  @Override
  public void onItemDrop() {
    if (!this.dragSwaps.isEmpty()) {
      // A copy is passed because the list is cleared right after.
      SettingsActionsKt.saveSwaps(this.getViewModel(), new ArrayList<>(this.dragSwaps));
    }
    this.dragSwaps.clear();
    // Resetting to null makes the next drag start from the adapter's list.
    this.dragOrder = null;
  }
}
