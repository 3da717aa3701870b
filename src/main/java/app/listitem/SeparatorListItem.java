/*
 * Separator row whose id can be any object. The no-argument constructor uses ItemType.Separator
 * itself as the id, so all default separators share one identity and compare equal.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import kotlin.jvm.internal.Intrinsics;

public final class SeparatorListItem extends ListItem {
	@Override
	public Object getId() {
		return id;
	}

	public final Object id;

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof SeparatorListItem) {
				SeparatorListItem other_ = (SeparatorListItem)obj;
				if(Intrinsics.areEqual(id, other_.id)) {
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
		return (id != null ? id.hashCode() : 0);
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("SeparatorListItem(");
		builder_.append("id=").append(id);
		return builder_.append(")").toString();
	}

	/**
	 * @param id defaults to ItemType.Separator
	 */
	public SeparatorListItem(Object id, int mask) {
		super(ItemType.Separator);
		// Bit 0 of mask selects the default: the no-argument constructor passes (null, 1) and gets
		// ItemType.Separator, while mask 0 keeps the given id.
		this.id = (mask & 1) != 0 ? ItemType.Separator : id;
	}

	public SeparatorListItem() {
		this(null, 1);
	}
}
