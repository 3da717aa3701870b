/*
 * Runs a four-page wizard for adding a sensor: power, Bluetooth scan and device pick, Wi‑Fi
 * credentials, then naming. A ViewPager2 with swiping turned off shows one ListItem per page. The
 * Next button's label, visibility and enabled state follow the selected item. onNextClick decides
 * for each page whether to scan, send credentials, create the sensor or advance. The static
 * handlers addingNewSensor, foundNearByDevices and updateSensorState take incoming results,
 * rewrite item fields and notify the adapter. The device picked on the scan page is kept on the
 * view model for the later pages.
 */
package com.syrivia.ui.sensor.add;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.OnBackPressedDispatcherKt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import app.resources.AppDispatchers;
import app.resources.ViewIds;
import app.listitem.AddSensorPagerAdapter;
import app.listitem.BleConnectItem;
import app.listitem.BleDeviceItem;
import app.listitem.BleDeviceSelectListenerHolder;
import app.listitem.BleScanState;
import app.listitem.CredentialsListenerHolder;
import app.listitem.PowerConnectItem;
import app.listitem.SensorNameListenerHolder;
import app.listitem.SetSensorNameItem;
import app.listitem.WifiConnectItem;
import app.listitem.base.AdapterArgs;
import app.listitem.base.SettingsItem;
import app.listitem.base.ListItem;
import app.ble.AdapterState;
import app.ble.BluetoothFragment;
import app.ble.SensorState;
import app.ble.SuccessState;
import app.sensor.BluetoothConnectState;
import app.sensor.NewSensor;
import app.repository.AppThrowable;
import app.repository.Result;
import app.sensor.add.AddSensorCoroutine;
import app.sensor.add.AddSensorFragmentArgs;
import app.sensor.add.AddSensorViewModel;
import app.sensor.add.CloseAddingDialogAction;
import app.sensor.add.ConfirmCloseAction;
import app.util.AppUtilsKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import androidx.navigation.NavArgsLazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import unnamed.ClickAction;
import unnamed.InsetsAction;
import unnamed.StateObserver;

import timber.log.Timber;

/**
 * The pager adapter and its item list are the state every handler shares, read through
 * getSelectedItem. That call needs the view to exist and the items to be set, so the handlers
 * depend on onViewCreated having run.
 */
public final class AddSensorFragment extends BluetoothFragment<AddSensorViewModel>
        implements CredentialsListenerHolder.Listener, SensorNameListenerHolder.Listener,
        BleDeviceSelectListenerHolder.Listener {
    /**
     * A map from view id to looked-up View, created lazily. onDestroyView clears it so that a
     * recreated view is looked up afresh.
     */
    public HashMap _$_findViewCache;
    /**
     * On the first getValue it reads AddSensorFragmentArgs from the Bundle that ArgumentsProvider
     * returns. That throws IllegalStateException when the fragment has no arguments, so
     * closeAdding depends on them being set.
     */
    public final NavArgsLazy args$delegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(AddSensorFragmentArgs.class),
            new ArgumentsProvider(this));
    /**
     * The fragment itself is passed inside AdapterArgs, so the adapter holds a reference back to
     * it.
     */
    public final AddSensorPagerAdapter adapter = new AddSensorPagerAdapter(
            new AdapterArgs(new SettingsItem[]{this}, null, 2));
    /**
     * Runs on every page change, including the smooth scroll that showNextPage starts.
     */
    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            Button button = (MaterialButton) AddSensorFragment.this._$_findCachedViewById(ViewIds.next_btn);
            // Next is enabled first. The Wi‑Fi and name branches below then disable it again when
            // their current input is empty, so entering those pages re-checks values already
            // typed.
            button.setEnabled(true);
            // Used only in the log messages; for example, page 2 logs position 1.
            int itemPosition = position - 1;
            ListItem item = AddSensorFragment.this.getSelectedItem();
            if (item instanceof BleConnectItem) {
                BleConnectItem bleItem = (BleConnectItem) item;
                String message = "onBleConnectSelected() called with: item = [" + bleItem + "], position = ["
                        + itemPosition + "]";
                Timber.d(message);
            } else if (item instanceof WifiConnectItem) {
                WifiConnectItem wifiItem = (WifiConnectItem) item;
                String message = "onWifiConnectSelected() called with: item = [" + wifiItem + "], position = ["
                        + itemPosition + "]";
                Timber.d(message);
                AddSensorFragment.this.onCredentialsChanged(wifiItem.ssid, wifiItem.password);
            } else if (item instanceof SetSensorNameItem) {
                SetSensorNameItem nameItem = (SetSensorNameItem) item;
                String message = "onSetSensorNameSelected() called with: item = [" + nameItem + "], position = ["
                        + itemPosition + "]";
                Timber.d(message);
                AddSensorFragment.this.onSensorNameChanged(nameItem.name);
            }
            // Recomputes the label and visibility for the page now shown.
            AddSensorFragment.this.updateNextButton(AddSensorFragment.this.getSelectedItem());
        }
    };

    /**
     * Applies a result of creating the sensor to the name page, and does nothing unless that page
     * is shown. Success clears the errors, re-enables Next and closes to the sensors list. Loading
     * clears the errors, marks the item as updating and disables Next. Error fills in error text
     * from the AppThrowable resources and re-enables Next so the user can retry.
     */
    public static final void addingNewSensor(AddSensorFragment fragment, Result result) {
        String message = "addingNewSensor: " + result + ", selectedItem = " + fragment.getSelectedItem();
        Timber.d(message);
        if (fragment.getSelectedItem() instanceof SetSensorNameItem) {
            AddSensorPagerAdapter adapter = fragment.adapter;
            Context context = fragment.requireContext();
            Iterator<ListItem> iterator = adapter.getItems().iterator();
            int index = 0;
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int nextIndex = index + 1;
                // index turns negative only after int overflow, and then iteration stops with an
                // exception.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ListItem item = (ListItem) next;
                if (item instanceof SetSensorNameItem) {
                    SetSensorNameItem nameItem = (SetSensorNameItem) item;
                    if (result instanceof Result.Success) {
                        nameItem.error = null;
                        nameItem.secondaryError = null;
                        nameItem.updating = false;
                    } else if (result instanceof Result.Loading) {
                        nameItem.error = null;
                        nameItem.secondaryError = null;
                        nameItem.updating = true;
                    } else if (result instanceof Result.Error) {
                        Result.Error errorResult = (Result.Error) result;
                        AppThrowable error = errorResult.error;
                        // descriptionRes is optional; without it the secondary error is cleared to
                        // null.
                        nameItem.error = context.getString(error.messageRes);
                        Number descriptionRes = errorResult.error.descriptionRes;
                        String description;
                        if (descriptionRes != null) {
                            description = context.getString(descriptionRes.intValue());
                        } else {
                            description = null;
                        }
                        nameItem.secondaryError = description;
                        nameItem.updating = false;
                    }
                    // The payload lets the page rebind only its name-related views instead of the
                    // whole item.
                    adapter.notifyItemChanged(index, "UPDATE_EXPECT_NAME_KEY");
                }
                index = nextIndex;
            }
            Button button = (MaterialButton) fragment._$_findCachedViewById(ViewIds.next_btn);
            if (result instanceof Result.Loading) {
                button.setEnabled(false);
            } else if (result instanceof Result.Success) {
                button.setEnabled(true);
                fragment.closeAdding(true);
            } else if (result instanceof Result.Error) {
                button.setEnabled(true);
            }
        }
    }

    /**
     * Chooses between closing at once and asking first. Page 0 closes directly. Page 1 asks only
     * once its scan state has left StartScanning. Page 2 or later always asks. Example: with
     * currentItem 2 both inner checks are skipped, atLeastAtScanning stays true and the dialog is
     * shown.
     */
    public static final void onCloseClick(AddSensorFragment fragment) {
        ViewPager2 pager = (ViewPager2) fragment._$_findCachedViewById(ViewIds.view_pager);
        int currentItem = pager.getCurrentItem();
        // Closing needs confirmation once scanning has started or a later page is shown.
        boolean atLeastAtScanning = true;
        if (currentItem >= 1) {
            if (currentItem <= 1) {
                Object item = CollectionsKt.getOrNull(fragment.adapter.getItems(), currentItem);
                // Casts only when the item at that index is a BleConnectItem; any other item
                // counts as not scanning.
                BleConnectItem bleItem = (BleConnectItem) (!(item instanceof BleConnectItem) ? null : item);
                if (bleItem == null || bleItem.state == BleScanState.StartScanning) {
                    atLeastAtScanning = false;
                }
            }
        } else {
            atLeastAtScanning = false;
        }
        String message = "onCloseClick() called atLeastAtScanning = [" + atLeastAtScanning + "]";
        Timber.d(message);
        if (atLeastAtScanning) {
            Context context = fragment.getContext();
            // With no context the click is ignored and the wizard stays open.
            if (context != null) {
                AppUtilsKt.showDialog(context, new CloseAddingDialogAction(fragment));
            }
        } else {
            fragment.closeAdding(false);
        }
    }

    /**
     * Applies scan results, but only while the Bluetooth page is shown. Success ends the scan with
     * its device list, and Loading sets Scanning with the partial list. Error resets the page to
     * StartScanning, stops the scan and shows the error, without refreshing the button.
     */
    public static final void foundNearByDevices(AddSensorFragment fragment, Result result) {
        String message = "foundNearByDevices: " + result + ", selectedItem  = " + fragment.getSelectedItem();
        Timber.d(message);
        if (fragment.getSelectedItem() instanceof BleConnectItem) {
            AddSensorPagerAdapter adapter;
            BleScanState scanState;
            Object devices;
            if (result instanceof Result.Success) {
                adapter = fragment.adapter;
                scanState = BleScanState.ScanningEnded;
                devices = ((Result.Success) result).data;
            } else {
                if (!(result instanceof Result.Loading)) {
                    if (result instanceof Result.Error) {
                        AddSensorPagerAdapter.updateScanState$default(fragment.adapter, BleScanState.StartScanning,
                                null, 2);
                        fragment.stopScanning();
                        fragment.showError((Result.Error) result);
                    }
                    // Any other result type also returns here with no change.
                    return;
                }
                adapter = fragment.adapter;
                scanState = BleScanState.Scanning;
                devices = ((Result.Loading) result).data;
            }
            adapter.updateScanState(scanState, (List) devices);
            // Refreshes the button for the new scan state.
            fragment.updateNextButton(fragment.getSelectedItem());
        }
    }

    /**
     * Copies the sensor's connection state into every WifiConnectItem, whatever page is shown, so
     * the Wi‑Fi page already reflects it when reached. When the Wi‑Fi page is current and the
     * state is a SuccessState, it presses Next itself. onNextClick then acts on the Wi‑Fi item's
     * new state.
     */
    public static final void updateSensorState(AddSensorFragment fragment, SensorState sensorState) {
        String message = "updateSensorState: " + sensorState + ", selectedItem = " + fragment.getSelectedItem();
        int index = 0;
        Timber.d(message);
        AddSensorPagerAdapter adapter = fragment.adapter;
        BluetoothConnectState newState = sensorState.getConnectionState();
        for (Object next : adapter.getItems()) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ListItem item = (ListItem) next;
            if (item instanceof WifiConnectItem) {
                WifiConnectItem wifiItem = (WifiConnectItem) item;
                wifiItem.state = newState;
                adapter.notifyItemChanged(index, "UPDATE_STATE_KEY");
            }
            index = nextIndex;
        }
        if (fragment.getSelectedItem() instanceof WifiConnectItem && sensorState instanceof SuccessState) {
            fragment.onNextClick();
        }
    }

    @Override
    public void onBluetoothStateChanged(AdapterState state) {
        String message = "onBluetoothStateChanged() called with: state = [" + state + "]";
        Timber.d(message);
        // On AdapterState ordinal 0, any running scan is stopped and the Bluetooth page, if shown,
        // is reset to StartScanning.
        if (state.ordinal() == 0) {
            stopScanning();
            if (getSelectedItem() instanceof BleConnectItem) {
                AddSensorPagerAdapter.updateScanState$default(adapter, BleScanState.StartScanning, null, 2);
            }
        }
    }

    /**
     * Returns the cached view for id and looks it up under getView() on a miss. While no view
     * exists it returns null and caches nothing. A null lookup is stored but retried on the next
     * call, because a null entry reads as a miss.
     */
    public View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap<>();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    /**
     * Pops back to the previous screen when openSensorsListOnClose is false and no sensor was
     * added. Otherwise it navigates to the sensors list with a null sensorId and no air-quality
     * warning. Example: openSensorsListOnClose false with sensorAdded true still opens the list.
     */
    public final void closeAdding(boolean sensorAdded) {
        if (!((AddSensorFragmentArgs) args$delegate.getValue()).openSensorsListOnClose && !sensorAdded) {
            NavController controller = NavHostFragment.findNavController(this);
            controller.popBackStack();
        } else {
            NavController controller = NavHostFragment.findNavController(this);
            Bundle bundle = new Bundle();
            bundle.putString("sensorId", null);
            bundle.putBoolean("showAirQualityWarning", false);
            controller.navigate(com.syrivia.R.id.action_addSensorFragment_to_sensorsListFragment, bundle);
        }
    }

    /**
     * Performs the Next action for the current page. isLastPage matters only for pages that are
     * none of the three handled types.
     */
    public final void onNextClick() {
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(ViewIds.view_pager);
        int currentItem = pager.getCurrentItem();
        boolean isLastPage = currentItem == adapter.getItemCount() - 1;
        ListItem item = getSelectedItem();
        if (item instanceof BleConnectItem) {
            // Scan-state ordinals 0 and 2 start a scan, 3 advances, and any other ordinal does
            // nothing.
            int ordinal = ((BleConnectItem) item).state.ordinal();
            if (ordinal != 0 && ordinal != 2) {
                if (ordinal == 3) {
                    showNextPage(currentItem);
                }
            } else {
                startScanning();
            }
        } else if (item instanceof WifiConnectItem) {
            WifiConnectItem wifiItem = (WifiConnectItem) item;
            int ordinal = wifiItem.state.ordinal();
            // Connection-state ordinals 0, 10 and 4 to 7 send the credentials, 3 advances, and any
            // other ordinal does nothing.
            if (ordinal != 0 && ordinal != 10) {
                if (ordinal == 3) {
                    showNextPage(currentItem);
                    return;
                }
                if (ordinal != 4 && ordinal != 5 && ordinal != 6 && ordinal != 7) {
                    return;
                }
            }
            // Uses the device picked on the Bluetooth page; without one nothing is sent. A null
            // ssid or password goes out as an empty string, with a 30000 ms timeout.
            BleDeviceItem device = ((AddSensorViewModel) getViewModel()).selectedDevice;
            if (device != null) {
                String address = device.address;
                String ssid = wifiItem.ssid;
                String password = wifiItem.password;
                sendWifiCredentials(address, ssid != null ? ssid : "", password != null ? password : "", 30000L);
            }
        } else if (item instanceof SetSensorNameItem) {
            SetSensorNameItem nameItem = (SetSensorNameItem) item;
            BleDeviceItem device = ((AddSensorViewModel) getViewModel()).selectedDevice;
            if (device != null) {
                String address = device.address;
                if (address != null) {
                    String enteredName = nameItem.name;
                    // A null name falls back to a fixed default.
                    String name = enteredName == null ? "Nimbus" : enteredName;
                    // 30000 ms converts to 30 s for NewSensor, while sendWifiCredentials receives
                    // the value in milliseconds.
                    long timeoutSeconds = TimeUnit.MILLISECONDS.toSeconds(30000L);
                    WifiConnectItem wifiItem = null;
                    // Credentials come from the first WifiConnectItem in the list rather than from
                    // the current page; missing values become empty strings.
                    for (ListItem listItem : adapter.getItems()) {
                        if (listItem instanceof WifiConnectItem) {
                            wifiItem = (WifiConnectItem) listItem;
                            break;
                        }
                    }
                    String ssid;
                    if (wifiItem == null || (ssid = wifiItem.ssid) == null) {
                        ssid = "";
                    }
                    String password;
                    if (wifiItem == null || (password = wifiItem.password) == null) {
                        password = "";
                    }
                    NewSensor newSensor = new NewSensor(address, name, timeoutSeconds, ssid, password);
                    AddSensorViewModel viewModel = getViewModel();
                    String message = "addNewSensor() called with: newSensor = [" + newSensor + "]";
                    Timber.d(message);
                    CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
                    // Creation runs in the view model's scope on the background dispatcher, so it
                    // is tied to the view model rather than to the view.
                    BuildersKt.launch(scope, AppDispatchers.background, CoroutineStart.DEFAULT,
                            new AddSensorCoroutine(viewModel, newSensor));
                    return;
                }
            }
        } else if (isLastPage) {
            closeAdding(false);
        } else {
            showNextPage(currentItem);
        }
    }

    /**
     * There is no bounds check here; ViewPager2 clamps an index past the end to the last page.
     */
    public final void showNextPage(int currentItem) {
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(ViewIds.view_pager);
        int nextItem = currentItem + 1;
        // Mirrors ViewPager2's own rule that the current item cannot change during a fake drag.
        // Smooth-scrolls to the next page. The page-change callback then refreshes the button.
        pager.setCurrentItem(nextItem, true);
    }

    /**
     * Maps the page to the Next label. On the Bluetooth page, scan ordinals 0 and 2 give
     * find_device, 3 gives further and 1 gives no label. The Wi‑Fi page gives connect, the name
     * page gives close_configuration, and any other page gives further.
     */
    public final void updateNextButton(ListItem item) {
        String text;
        if (item instanceof BleConnectItem) {
            int ordinal = ((BleConnectItem) item).state.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    text = null;
                } else if (ordinal != 2) {
                    if (ordinal != 3) {
                        // An ordinal outside 0 to 3 throws, so a new scan state needs a case here.
                        throw new NoWhenBranchMatchedException();
                    }
                    text = getString(com.syrivia.R.string.further);
                } else {
                    text = getString(com.syrivia.R.string.find_device);
                }
            } else {
                text = getString(com.syrivia.R.string.find_device);
            }
        } else if (item instanceof WifiConnectItem) {
            text = getString(com.syrivia.R.string.connect);
        } else if (!(item instanceof SetSensorNameItem)) {
            text = getString(com.syrivia.R.string.further);
        } else {
            text = getString(com.syrivia.R.string.close_configuration);
        }
        MaterialButton button = (MaterialButton) _$_findCachedViewById(ViewIds.next_btn);
        button.setText(text);
        // The button is hidden while scanning is running.
        button.setVisibility(text == null ? 8 : 0);
    }

    /**
     * Stops the scan, then stores the device on the view model, where onNextClick reads its
     * address on the Wi‑Fi and name pages.
     */
    @Override
    public void onBleDeviceSelected(BleDeviceItem bleDeviceItem) {
        stopScanning();
        ((AddSensorViewModel) getViewModel()).selectedDevice = bleDeviceItem;
        // Marks the page Selected, so the next line shows the matching label.
        AddSensorPagerAdapter.updateScanState$default(adapter, BleScanState.Selected, null, 2);
        updateNextButton(getSelectedItem());
    }

    /**
     * Wires the screen in order: back press, toolbar and Next clicks, window insets, the pager and
     * its four items, then the three observers. The items are set after the adapter is attached,
     * and getSelectedItem works only once this has run.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        ComponentActivity activity = requireActivity();
        OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
        OnBackPressedDispatcherKt.addCallback(dispatcher, this, true, new ConfirmCloseAction(this));
        ((MaterialToolbar) _$_findCachedViewById(ViewIds.toolbar)).setNavigationOnClickListener(new ClickAction(0, this));
        ((MaterialButton) _$_findCachedViewById(ViewIds.next_btn)).setOnClickListener(new ClickAction(1, this));
        MaterialToolbar toolbar = (MaterialToolbar) _$_findCachedViewById(ViewIds.toolbar);
        AppUtilsKt.doOnApplyWindowInsets(toolbar, InsetsAction.toolbarInsets);
        ConstraintLayout layout = (ConstraintLayout) _$_findCachedViewById(ViewIds.content_container);
        AppUtilsKt.doOnApplyWindowInsets(layout, InsetsAction.contentInsets);
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(ViewIds.view_pager);
        // With swiping off, pages change only through showNextPage; one page on each side stays
        // built.
        pager.setOffscreenPageLimit(1);
        pager.setUserInputEnabled(false);
        pager.setAdapter(adapter);
        pager.registerOnPageChangeCallback(pageChangeCallback);
        // Page order matters: onCloseClick treats index 1 as the Bluetooth page and index 0 as
        // safe to close without asking.
        adapter.setItems(CollectionsKt.listOf(new ListItem[]{new PowerConnectItem(0, 1),
                new BleConnectItem(BleScanState.StartScanning, null),
                new WifiConnectItem(null, null, BluetoothConnectState.Editing),
                new SetSensorNameItem(null, false, null, null, 14)}));
        ((AddSensorViewModel) getViewModel()).addSensorResult.observe(this, new StateObserver<>(0, this));
        scanResults.observe(this, new StateObserver<>(1, this));
        ((AddSensorViewModel) getViewModel()).sensorState.observe(this, new StateObserver<>(2, this));
    }

    /**
     * Passes the view model class to BluetoothFragment, which provides getViewModel.
     */
    public AddSensorFragment() {
        super(Reflection.getOrCreateKotlinClass(AddSensorViewModel.class), null, 2, null);
    }

    public static final void access$closeAdding(AddSensorFragment fragment, boolean sensorAdded) {
        fragment.closeAdding(sensorAdded);
    }

    public static final void access$onNextClick(AddSensorFragment fragment) {
        fragment.onNextClick();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Empties the view cache but keeps the map for reuse.
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(com.syrivia.R.layout.fragment_add_sensor, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared after the view is gone, so lookups on a new view never return views of the old
        // one.
        _$_clearFindViewByIdCache();
    }

    /**
     * Returns the item at the pager's current index. It needs both the view and the item list, and
     * it throws if the index is outside the list.
     */
    public final ListItem getSelectedItem() {
        List<ListItem> items = adapter.getItems();
        ViewPager2 pager = (ViewPager2) _$_findCachedViewById(ViewIds.view_pager);
        return items.get(pager.getCurrentItem());
    }

    @Override
    public void onSensorNameChanged(String name) {
        if (!(getSelectedItem() instanceof SetSensorNameItem)) {
            return;
        }
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.next_btn);
        // Only the name page controls Next here; a null or empty name disables it.
        button.setEnabled(!(name == null || name.length() == 0));
    }

    @Override
    public void onCredentialsChanged(String ssid, String password) {
        if (!(getSelectedItem() instanceof WifiConnectItem)) {
            return;
        }
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.next_btn);
        // Only the Wi‑Fi page controls Next here; an empty SSID disables it, whatever the
        // password.
        button.setEnabled(!(ssid == null || ssid.length() == 0));
    }

    /** Back pressed: the same as the toolbar's close button. */
    public static final void handleCloseClick(AddSensorFragment fragment) {
        onCloseClick(fragment);
    }

    /** Leave confirmed in the close dialog: closes without a sensor added. */
    public static final void handleNavigateAway(AddSensorFragment fragment, boolean sensorAdded) {
        fragment.closeAdding(sensorAdded);
    }

    @Override
    public void onNameChanged(String name) {
        // Runs the same check as on page entry, so typing and entering the page keep Next in the
        // same state.
        onSensorNameChanged(name);
    }

    @Override
    public void onDeviceClick(BleDeviceItem item) {
        onBleDeviceSelected(item);
    }
}
