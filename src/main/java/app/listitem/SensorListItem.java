/*
 * Row for one sensor, tagged ItemType.Sensor. getId returns the String id as the row's identity,
 * while equals and hashCode compare both id and name. A sensor whose name changes therefore keeps
 * its id but gives an unequal item.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class SensorListItem extends ListItem {

	@Override
	public Object getId() {
		return id;
	}

	public final String id;

	public final String name;

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof SensorListItem) {
				SensorListItem other_ = (SensorListItem)obj;
				if(Intrinsics.areEqual(id, other_.id)) {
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
		// Null fields hash to 0, in line with Intrinsics.areEqual treating two nulls as equal.
		int hash_ = (id != null ? id.hashCode() : 0);
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + (name != null ? name.hashCode() : 0));
		}
		return hash_;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("SensorListItem(");
		builder_.append("id=").append(id).append(", ");
		builder_.append("name=").append(name);
		return builder_.append(")").toString();
	}

	public SensorListItem(String id, String name) {
		super(ItemType.Sensor);
		this.id = id;
		this.name = name;
	}
}
