/*
 * Edits a saved sensor. The sensor id comes from the navigation arguments and is fed to the view
 * model, and the loaded sensor is shown as a five-row list: name, separator, Wi-Fi config,
 * separator, delete. Actions from the rows (rename, save Wi-Fi, delete, cancel, edit toggle)
 * become view-model coroutines, GATT calls or adapter state changes. LiveData observers bring
 * results back through bindEditState and onUpdateSensorState, which set the adapter's title, items
 * and connection flags. Back presses go through navigateBackOrConfirm, which shows a confirmation
 * dialog while the config row has pending changes or a non-editable connection state.
 */
package com.syrivia.ui.sensor.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.syrivia.R;
import app.resources.ResourceIds;
import app.ble.AdapterState;
import app.ble.BleGattManager;
import app.ble.BluetoothFragment;
import app.ble.ErrorState;
import app.ble.ScanViewModel;
import app.ble.SensorNotFoundState;
import app.ble.SensorState;
import app.ble.WiFiConnectionStatus;
import app.entity.SensorEntity;
import app.listitem.ConfigSensorListItem;
import app.listitem.ConfigSensorViewHolder;
import app.listitem.DeleteSensorListItem;
import app.listitem.EditSensorNameListItem;
import app.listitem.SensorListController;
import com.syrivia.listitem.SensorListEvents;
import com.syrivia.listitem.SensorSaveEvents;
import app.listitem.SeparatorListItem;
import app.listitem.base.AdapterArgs;
import app.listitem.base.ListItem;
import app.listitem.base.SettingsItem;
import app.adapter.base.DeviceListAdapter;
import app.sensor.BluetoothConnectState;
import app.sensor.UpdateSensor;
import app.util.AppUtilsKt;
import app.sensor.edit.tasks.CloseAddingSensorDialog;
import app.sensor.edit.tasks.DeleteSensorClickListener;
import app.sensor.edit.tasks.DeleteSensorObserver;
import app.sensor.edit.tasks.DeleteSensorSource;
import app.sensor.edit.tasks.DismissDialogListener;
import app.sensor.edit.tasks.EditSensorFragmentArgs;
import app.sensor.edit.tasks.EditSensorObserver;
import app.sensor.edit.tasks.EditSensorViewModel;
import app.sensor.edit.tasks.FragmentClickListener;
import app.sensor.edit.tasks.SensorChangedObserver;
import app.sensor.edit.tasks.UpdateSensorAction;
import app.sensor.edit.tasks.UpdateSensorNameAction;
import app.sensor.edit.tasks.UpdateSensorObserver;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import androidx.navigation.NavArgsLazy;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import timber.log.Timber;

import unnamed.EditSensorInsets;

public final class EditSensorFragment extends BluetoothFragment<EditSensorViewModel> implements ConfigSensorViewHolder.ConfigListener, SensorListEvents.Listener, SensorSaveEvents.Listener {
    /**
     * Id-to-view cache. It is filled lazily by findViewByIdCached and emptied in onDestroyView.
     */
    public HashMap _$_findViewCache;

    /**
     * The args are parsed on the first getValue. ArgumentsProvider throws if the fragment has no
     * arguments, so getValue must not run before they are set.
     */
    public final NavArgsLazy navArgsLazy = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(EditSensorFragmentArgs.class), new ArgumentsProvider(this));
    /**
     * This fragment is the adapter's only settings listener. bindEditState replaces the adapter's
     * items as a whole.
     */
    public final SensorListController sensorAdapter = new SensorListController(new AdapterArgs(new SettingsItem[]{this}, null, 2));
    // Routes system back presses through the unsaved-changes check
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            EditSensorFragment.navigateBackOrConfirm(EditSensorFragment.this);
        }
    };

    public EditSensorFragment() {
        super(Reflection.getOrCreateKotlinClass(EditSensorViewModel.class), null, 2, null);
    }

    /**
     * A null entity gives a null title and empty id, address and name. For example, an entity
     * whose name is null but whose id is set shows no title and an empty name row.
     * navigateBackOrConfirm and onUpdateSensorState both look up the first ConfigSensorListItem,
     * so the list must keep exactly one.
     */
    public static final void bindEditState(EditSensorFragment editSensorFragment, SensorEntity sensorEntity) {
        String id;
        String address;
        Toolbar toolbar = (MaterialToolbar) editSensorFragment.findViewByIdCached(ResourceIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        toolbar.setTitle(sensorEntity != null ? sensorEntity.name : null);
        DeviceListAdapter adapter = editSensorFragment.sensorAdapter;
        String name = "";
        if (sensorEntity == null || (id = sensorEntity.id) == null) {
            id = "";
        }
        if (sensorEntity == null || (address = sensorEntity.address) == null) {
            address = "";
        }
        ListItem[] listItemArr = new ListItem[5];
        if (sensorEntity != null) {
            String entityName = sensorEntity.name;
            if (entityName != null) {
                name = entityName;
            }
        }
        listItemArr[0] = new EditSensorNameListItem(id, name);
        listItemArr[1] = new SeparatorListItem(null, 1);
        // The config row starts in the Editing connection state, the same state that onCancel
        // restores.
        listItemArr[2] = new ConfigSensorListItem(id, address, "", "", false, BluetoothConnectState.Editing);
        listItemArr[3] = new SeparatorListItem(null, 1);
        listItemArr[4] = new DeleteSensorListItem(id, true);
        // Setting the whole list again drops any unsaved edits held by the previous items.
        adapter.setItems(CollectionsKt.listOf(listItemArr));
    }

    // Leaves the screen directly unless pending changes or a busy connection need confirmation first
    public static final void navigateBackOrConfirm(EditSensorFragment editSensorFragment) {
        Object obj;
        // Finds the first ConfigSensorListItem; obj ends as null when there is none.
        Iterator<ListItem> it = editSensorFragment.sensorAdapter.getItems().iterator();
        while (true) {
            obj = null;
            if (!it.hasNext()) {
                obj = null;
                break;
            } else {
                obj = it.next();
                if (((ListItem) obj) instanceof ConfigSensorListItem) {
                    break;
                }
            }
        }
        ConfigSensorListItem configSensorListItem = (ConfigSensorListItem) (!(obj instanceof ConfigSensorListItem) ? null : obj);
        // Without a config row, canChange is false and editable is true, so the screen pops
        // directly.
        boolean canChange = configSensorListItem != null ? configSensorListItem.canChange() : false;
        BluetoothConnectState connectState = configSensorListItem != null ? configSensorListItem.bluetoothConnectState : null;
        // For example, a row whose canChange is true opens the dialog. So does a row whose state
        // has editable false, even when nothing changed.
        boolean editable = connectState != null ? connectState.editable : true;
        if (canChange || !editable) {
            Context context = editSensorFragment.getContext();
            // The callback is enabled, so a detached fragment without a context swallows the press
            // and stays put.
            if (context != null) {
                AppUtilsKt.showDialog(context, new CloseAddingSensorDialog(editSensorFragment));
                return;
            }
            return;
        }
        NavController navController = NavHostFragment.findNavController(editSensorFragment);
        navController.popBackStack();
    }

    /**
     * Failure means an ErrorState, a SensorNotFoundState, or a WiFiConnectionStatus whose status
     * has an ordinal other than 0. Every other state counts as not failed.
     */
    public static final void onUpdateSensorState(EditSensorFragment editSensorFragment, SensorState sensorState) {
        // throw null raises a NullPointerException for a null fragment.
        if (editSensorFragment == null) {
            throw null;
        }
        Timber.d("onUpdateSensorState() called with: bleUpdateSensor = [" + sensorState + ']');
        boolean failed = false;
        if (sensorState instanceof ErrorState || sensorState instanceof SensorNotFoundState
                || sensorState instanceof WiFiConnectionStatus && ((WiFiConnectionStatus) sensorState).connectionStatus.ordinal() != 0) {
            failed = true;
        }
        BluetoothConnectState bluetoothConnectState = sensorState.getStatus();
        // Once the BLE step reports Success, the edited SSID and password are sent to the view
        // model under the navigation sensor id. Success is then shown as Updating. If there is no
        // config row, nothing is sent but the state still becomes Updating.
        if (bluetoothConnectState == BluetoothConnectState.Success) {
            Object obj;
            Iterator<ListItem> it = editSensorFragment.sensorAdapter.getItems().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (((ListItem) obj) instanceof ConfigSensorListItem) {
                    break;
                }
            }
            ConfigSensorListItem configSensorListItem = (ConfigSensorListItem) (!(obj instanceof ConfigSensorListItem) ? null : obj);
            if (configSensorListItem != null) {
                // 30000L is the same value that onSave passes to updateSensorConfig.
                UpdateSensor updateSensor = new UpdateSensor(((EditSensorFragmentArgs) editSensorFragment.navArgsLazy.getValue()).sensorId, configSensorListItem.editedSsid, configSensorListItem.editedPassword, 30000L);
                EditSensorViewModel viewModel = editSensorFragment.getViewModel();
                if (viewModel == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(updateSensor, "updateSensor");
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSensorAction(viewModel, updateSensor));
            }
            bluetoothConnectState = BluetoothConnectState.Updating;
        }
        editSensorFragment.sensorAdapter.setBluetoothState(bluetoothConnectState);
        // The checked flag mirrors failure and is reset to false on any non-failing state.
        editSensorFragment.sensorAdapter.setCheckedState(failed);
        // On failure the config row is put back into config mode. On success the config state is
        // left as it was.
        if (failed) {
            editSensorFragment.sensorAdapter.setConfigState(true);
        }
    }

    /** A step of writing the new Wi-Fi settings to the sensor (connectionState). */
    public static final void observeSensorState(EditSensorFragment editSensorFragment, SensorState sensorState) {
        onUpdateSensorState(editSensorFragment, sensorState);
    }

    /** The saved sensor was loaded: the list shows it. */
    public static final void startUpdating(EditSensorFragment editSensorFragment, SensorEntity sensorEntity) {
        bindEditState(editSensorFragment, sensorEntity);
    }

    /**
     * Plain alias of findViewByIdCached.
     */
    public View findCachedViewById(int id) {
        return findViewByIdCached(id);
    }

    // Looks up a view of the fragment's root once and caches it by id
    public View findViewByIdCached(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = this.getView();
            // There is no view yet or any more, so nothing is cached.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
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

    /**
     * Stops the BLE work and returns the config row to Editing. The GATT connection is cancelled
     * before it is closed.
     */
    @Override
    public void onCancel() {
        ScanViewModel viewModel = getViewModel();
        viewModel.setInProgress(false);
        BleGattManager gattManager = viewModel.gattManager;
        gattManager.cancel();
        gattManager.close();
        this.sensorAdapter.setConfigState(false);
        this.sensorAdapter.setBluetoothState(BluetoothConnectState.Editing);
    }

    /**
     * The adapter state is only null-checked; this screen does not react to it.
     */
    @Override
    public void onBluetoothStateChanged(AdapterState adapterState) {
        Intrinsics.checkNotNullParameter(adapterState, "state");
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.fragment_edit_sensor, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onEditRequested(boolean enabled) {
        // The flag passes straight through as the config row's edit mode.
        this.sensorAdapter.setConfigState(enabled);
    }

    @Override
    public void onRenameSensor(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        EditSensorViewModel viewModel = getViewModel();
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        // The rename runs in viewModelScope, so it is cancelled when the view model is cleared,
        // not when this view goes away.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateSensorNameAction(viewModel, id, name));
    }

    @Override
    public void onSave(String address, String ssid, String password) {
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(ssid, "ssid");
        Intrinsics.checkNotNullParameter(password, "password");
        // Unlike rename and delete, saving goes through the inherited updateSensorConfig with the
        // address from the row.
        updateSensorConfig(address, ssid, password, 30000L);
    }

    @Override
    public void onDeleteSensor(String id) {
        Intrinsics.checkNotNullParameter(id, "id");
        Context context = getContext();
        // Without a context no dialog is shown, and the delete request is dropped.
        if (context != null) {
            // Fills the builder of the delete confirmation dialog
            final class DeleteConfirmDialog extends Lambda<Unit> implements Function1<AlertDialog.Builder, Unit> {
                @Override
                public Unit invoke(AlertDialog.Builder builder) {
                    Intrinsics.checkNotNullParameter(builder, "$receiver");
                    builder.setTitle(R.string.delete_sensor_confirm_title);
                    builder.setMessage(R.string.delete_sensor_confirm_message);
                    // The positive button deletes through a source that holds this fragment and
                    // the row's id. The negative button only dismisses.
                    builder.setPositiveButton(R.string.delete, new DeleteSensorClickListener(new DeleteSensorSource(EditSensorFragment.this, id)));
                    builder.setNegativeButton(R.string.dont_delete, DismissDialogListener.INSTANCE);
                    return Unit.INSTANCE;
                }

                public DeleteConfirmDialog() {
                    // Arity 1 matches Function1.
                    super(1);
                }
            }
            AppUtilsKt.showDialog(context, new DeleteConfirmDialog());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        ComponentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        // With the fragment as lifecycle owner, the dispatcher only routes presses to the callback
        // while the fragment is started, and removes it when the fragment is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(this, this.backPressedCallback);
        ((MaterialToolbar) findViewByIdCached(ResourceIds.toolbar)).setNavigationOnClickListener(new FragmentClickListener(this));
        Toolbar toolbar = (MaterialToolbar) findViewByIdCached(ResourceIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        // The title stays empty until the loaded sensor reaches bindEditState.
        toolbar.setTitle((CharSequence) null);
        MaterialToolbar materialToolbar = (MaterialToolbar) findViewByIdCached(ResourceIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(materialToolbar, "toolbar");
        AppUtilsKt.doOnApplyWindowInsets(materialToolbar, EditSensorInsets.TOOLBAR);
        FrameLayout frameLayout = (FrameLayout) findViewByIdCached(ResourceIds.settings_container);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "settings_container");
        AppUtilsKt.doOnApplyWindowInsets(frameLayout, EditSensorInsets.SETTINGS_CONTAINER);
        RecyclerView recyclerView = (RecyclerView) findViewByIdCached(ResourceIds.edit_sensor_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "edit_sensor_list");
        // The adapter is attached here; the observers below fill it.
        recyclerView.setAdapter(this.sensorAdapter);
        // Each observer uses the fragment, not its view, as lifecycle owner and forwards values to
        // this fragment's handlers.
        connectionState.observe(this, new EditSensorObserver<>(this));
        getViewModel().sensor.observe(this, new SensorChangedObserver<>(this));
        getViewModel().sensorState.observe(this, new UpdateSensorObserver<>(this));
        getViewModel().deleteState.observe(this, new DeleteSensorObserver<>(this));
        EditSensorViewModel viewModel = getViewModel();
        String sensorId = ((EditSensorFragmentArgs) this.navArgsLazy.getValue()).sensorId;
        if (viewModel == null) {
            throw null;
        }
        Intrinsics.checkNotNullParameter(sensorId, "id");
        // LiveData.setValue notifies observers even for an equal value, so the check keeps a
        // recreated view from re-sending the same id.
        if (!Intrinsics.areEqual(viewModel.sensorIdInput.getValue(), sensorId)) {
            viewModel.sensorIdInput.setValue(sensorId);
        }
    }
}
