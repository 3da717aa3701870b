package app.listitem;

import app.listitem.base.AdapterArgs;
import app.listitem.base.ItemAdapter;
import app.listitem.base.ListItem;
import app.sensor.BluetoothConnectState;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * Adapter for the sensor list; each setter walks the items in order and updates only rows of one
 * matching type.
 */
public final class SensorListController extends ItemAdapter {

	public final void setCheckedState(boolean isChecked) {
		Iterator<ListItem> iterator = getItems().iterator();
		int index = 0;
		while(iterator.hasNext()) {
			ListItem item = iterator.next();
			int nextIndex = index + 1;
			// index overflow guard
			if(index < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			if(item instanceof CheckableListItem) {
				((CheckableListItem)item).checked = isChecked;
				// notify a change of the single item at this position, without payload
				notifyItemRangeChanged(index, 1, null);
			}
			// The position advances for every item, not only matching ones, so notified indices
			// line up with adapter positions.
			index = nextIndex;
		}
	}

	/**
	 * Entering or leaving edit mode also clears inputText and hintText on every config row, so no
	 * typed text survives the switch.
	 */
	public final void setConfigState(boolean isEditing) {
		Iterator<ListItem> iterator = getItems().iterator();
		int index = 0;
		while(iterator.hasNext()) {
			ListItem item = iterator.next();
			int nextIndex = index + 1;
			// index overflow guard
			if(index < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			if(item instanceof ConfigSensorListItem) {
				ConfigSensorListItem configItem = (ConfigSensorListItem)item;
				configItem.editing = isEditing;
				configItem.editedSsid = "";
				configItem.editedPassword = "";
				// The payload key lets a view holder bind only the edit state instead of the whole
				// row.
				notifyItem(index, "UPDATE_CONFIG_STATE_KEY");
			}
			index = nextIndex;
		}
	}

	public final void setBluetoothState(BluetoothConnectState bluetoothConnectState) {
		Iterator<ListItem> iterator = getItems().iterator();
		int index = 0;
		while(iterator.hasNext()) {
			ListItem item = iterator.next();
			int nextIndex = index + 1;
			// index overflow guard
			if(index < 0) {
				CollectionsKt.throwIndexOverflow();
				throw null;
			}
			// Only SensorConfigListItem rows take the connection state; every other row keeps its
			// current content.
			if(item instanceof ConfigSensorListItem) {
				ConfigSensorListItem configItem = (ConfigSensorListItem)item;
				configItem.bluetoothConnectState = bluetoothConnectState;
				notifyItem(index, "UPDATE_BLUETOOTH_CONNECTION_STATE_KEY");
			}
			index = nextIndex;
		}
	}

	/** The config rows take this connection state (see setBluetoothState). */
	public final void setState(BluetoothConnectState bluetoothConnectState) {
		setBluetoothState(bluetoothConnectState);
	}

	/**
	 * After the backend has answered an update: true shows the config rows closed again (the
	 * reconfigure button visible, the typed values cleared), false opens them for editing.
	 */
	public final void setVisible(boolean visible) {
		setConfigState(!visible);
	}

	/** Enables (true) or disables the delete rows, e.g. while a delete is running. */
	public final void setAnimated(boolean enabled) {
		List<ListItem> items = getItems();
		for (int index = 0; index < items.size(); index++) {
			ListItem item = items.get(index);
			if (item instanceof DeleteSensorListItem && ((DeleteSensorListItem) item).enabled != enabled) {
				((DeleteSensorListItem) item).enabled = enabled;
				notifyItemChanged(index);
			}
		}
	}

	public SensorListController(AdapterArgs args) {
		super(args, null, null, 6);
	}
}
