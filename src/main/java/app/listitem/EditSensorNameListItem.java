/*
 * Row for editing a sensor's name, tagged ItemType.EditSensorName. sensorId is final, while name
 * is a public field that can be rewritten after construction. equals and hashCode both read name,
 * so an item's hash changes whenever name is edited. getId is not overridden here.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class EditSensorNameListItem extends ListItem {

	public final String sensorId;

	/**
	 * Not final, so code holding this row can store the edited text in it directly.
	 */
	public String name;

	public EditSensorNameListItem(String sensorId, String name) {
		super(ItemType.EditSensorName);
		this.sensorId = sensorId;
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof EditSensorNameListItem) {
				EditSensorNameListItem other_ = (EditSensorNameListItem)obj;
				if(Intrinsics.areEqual(sensorId, other_.sensorId)) {
					if(Intrinsics.areEqual(name, other_.name)) {
						return true;
					}
				}
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		int hash_ = (sensorId != null ? sensorId.hashCode() : 0);
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + (name != null ? name.hashCode() : 0));
		}
		return hash_;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("EditSensorNameListItem(");
		builder_.append("sensorId=").append(sensorId).append(", ");
		builder_.append("name=").append(name);
		return builder_.append(")").toString();
	}
}
