/*
 * Holds one entry of a sensor dropdown: the sensor id, its display name and whether it is
 * selected, in final fields tagged ItemType.DropdownSensor. getId returns only the id, while
 * equals and hashCode cover all three fields, so two rows with the same id are unequal once their
 * name or selection differs.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class DropdownSensorListItem extends ListItem {

	public final String id;

	public final String name;

	public final boolean selected;

	@Override
	public Object getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof DropdownSensorListItem) {
				DropdownSensorListItem other_ = (DropdownSensorListItem)obj;
				if(Intrinsics.areEqual(id, other_.id)) {
					if(Intrinsics.areEqual(name, other_.name)) {
						if(selected == other_.selected) {
							return true;
						}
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
		int hash_ = (id != null ? id.hashCode() : 0);
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + (name != null ? name.hashCode() : 0));
		}
		// The flag adds 1 or 0 after the id and name hashes, so the hash covers the same three
		// fields that equals compares.
		hash_ = ((hash_ * 31) + (selected ? 1 : 0));
		return hash_;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("DropdownSensorListItem(");
		builder_.append("id=").append(id).append(", ");
		builder_.append("name=").append(name).append(", ");
		builder_.append("selected=").append(selected);
		return builder_.append(")").toString();
	}

	public DropdownSensorListItem(String id, String name, boolean selected) {
		super(ItemType.DropdownSensor);
		this.id = id;
		this.name = name;
		this.selected = selected;
	}
}
