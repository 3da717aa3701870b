/*
 * Row showing one scanned metric value, with isFirst and isLast marking its place at the edges of
 * a group. equals, hashCode and toString cover all four fields. getChangePayload returns the
 * string key UPDATE_SCAN_VALUES_KEY when the other item passes its sameness checks, and null
 * otherwise.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import app.adapter.base.DiffableItem;
import app.sensor.MetricType;
import kotlin.jvm.internal.Intrinsics;

public final class SensorScanDetailsItem extends ListItem {

	public final MetricType metric;

	public final String value;

	/**
	 * isFirst and isLast are part of equals, so moving a row to or away from a group edge makes it
	 * unequal even when metric and value stay the same.
	 */
	public final boolean isFirst;

	public final boolean isLast;

	@Override
	public Object getChangePayload(DiffableItem other) {
		boolean sameItem;
		if(!(other instanceof SensorScanDetailsItem)) {
			sameItem = false;
		} else if(!Intrinsics.areEqual(this.viewType, other.getId())) {
			sameItem = false;
		} else {
			// MetricType is an enum, so comparing references here is the same as comparing values.
			sameItem = this.metric == ((SensorScanDetailsItem)other).metric;
		}

		// The result is either the fixed update key or null, and never depends on value.
		return sameItem ? (Object)"UPDATE_SCAN_VALUES_KEY" : null;
	}

	public SensorScanDetailsItem(MetricType metric, String value, boolean isFirst, boolean isLast) {
		super(ItemType.SensorScanDetails);
		this.metric = metric;
		this.value = value;
		this.isFirst = isFirst;
		this.isLast = isLast;
	}

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof SensorScanDetailsItem) {
				SensorScanDetailsItem other_ = (SensorScanDetailsItem)obj;
				if(Intrinsics.areEqual(metric, other_.metric)) {
					if(Intrinsics.areEqual(value, other_.value)) {
						if(isFirst == other_.isFirst) {
							if(isLast == other_.isLast) {
								return true;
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
		int hash_ = (metric != null ? metric.hashCode() : 0);
		// Each field is folded in with the factor 31, in the same order that equals checks them.
		hash_ = ((hash_ * 31) + (value != null ? value.hashCode() : 0));
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + (isFirst ? 1 : 0));
			{
				int _temp__ = 31;
				hash_ = ((_temp__ * hash_) + (isLast ? 1 : 0));
			}
		}
		return hash_;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("SensorScanDetailsItem(");
		builder_.append("metric=").append(metric).append(", ");
		builder_.append("value=").append(value).append(", ");
		builder_.append("isFirst=").append(isFirst).append(", ");
		builder_.append("isLast=").append(isLast);
		return builder_.append(")").toString();
	}
}
