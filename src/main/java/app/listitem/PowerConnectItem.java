/*
 * Row of type PowerConnect whose only state is an int id, which alone decides equality and the
 * hash.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

public final class PowerConnectItem extends ListItem {

	public final int id;
	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof PowerConnectItem) {
				PowerConnectItem other_ = (PowerConnectItem)obj;
				if(id == other_.id) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}

	@Override
	public int hashCode() {
		// Returning id itself keeps the hash consistent with equals, which compares only id.
		return id;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("PowerConnectItem(");
		builder_.append("_id=").append(id);
		return builder_.append(")").toString();
	}

	public PowerConnectItem() {
		super(ItemType.PowerConnect);
		this.id = 0;
	}

	/**
	 * @param id defaults to 0
	 */
	public PowerConnectItem(int id, int mask) {
		super(ItemType.PowerConnect);
		// Bit 0 of mask selects the default: mask 1 gives id 0 whatever id is passed, and mask 0
		// keeps the given id.
		this.id = (mask & 1) != 0 ? 0 : id;
	}
}
