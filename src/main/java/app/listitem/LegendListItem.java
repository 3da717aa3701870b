/*
 * Legend row whose icon, title and desc are resource ids, read by LegendViewHolder through
 * setImageResource, getString and setText; isLast marks the final row. getId boxes the int id, and
 * equals, hashCode and toString all read the id through that getter.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;

public final class LegendListItem extends ListItem {

	/**
	 * Narrows the inherited Object return type to Integer by boxing the int field.
	 */
	@Override
	public Integer getId() {
		return id;
	}

	public final int id;

	public final int icon;

	public final int title;

	public final int desc;

	/**
	 * When true, LegendViewHolder hides this row's separator.
	 */
	public final boolean isLast;
	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof LegendListItem) {
				LegendListItem other_ = (LegendListItem)obj;
				// Unboxes both sides, so the ids are compared by value rather than as Integer
				// references.
				if(getId().intValue() == other_.getId().intValue()) {
					if(icon == other_.icon) {
						if(title == other_.title) {
							if(desc == other_.desc) {
								if(isLast == other_.isLast) {
									return true;
								}
							}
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
		int hash_ = getId().intValue();
		hash_ = ((hash_ * 31) + icon);
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + title);
			{
				int _temp__ = 31;
				hash_ = ((_temp__ * hash_) + desc);
				{
					int _temp___ = 31;
					hash_ = ((_temp___ * hash_) + (isLast ? 1 : 0));
				}
			}
		}
		return hash_;
	}
	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("LegendListItem(");
		builder_.append("id=").append(getId()).append(", ");
		builder_.append("icon=").append(icon).append(", ");
		builder_.append("title=").append(title).append(", ");
		builder_.append("desc=").append(desc).append(", ");
		builder_.append("isLast=").append(isLast);
		return builder_.append(")").toString();
	}
	public LegendListItem(int id, int icon, int title, int desc, boolean isLast) {
		super(ItemType.Legend);
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.desc = desc;
		this.isLast = isLast;
	}
}
