/*
 * Row showing progress for one metric, with a public, nullable Integer value that can be rewritten
 * after construction. getId returns the metric's ordinal, while equals and hashCode also compare
 * value. Two items for the same metric therefore share an id but are unequal when their values
 * differ.
 */
package app.listitem;

import app.listitem.base.ItemType;
import app.listitem.base.ListItem;
import app.sensor.MetricType;
import kotlin.jvm.internal.Intrinsics;

public final class MetricProgressDetailsItem extends ListItem {

	public Integer value;

	public final MetricType metric;

	/**
	 * An enum ordinal follows declaration order, so reordering MetricType's constants changes
	 * these ids.
	 */
	@Override
	public Object getId() {
		return metric.ordinal();
	}

	@Override
	public boolean equals(Object obj) {
		if(this != obj) {
			if(obj instanceof MetricProgressDetailsItem) {
				MetricProgressDetailsItem other_ = (MetricProgressDetailsItem)obj;
				if(Intrinsics.areEqual(value, other_.value)) {
					if(Intrinsics.areEqual(metric, other_.metric)) {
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
		int hash_ = (value != null ? value.hashCode() : 0);
		{
			int _temp = 31;
			hash_ = ((_temp * hash_) + (metric != null ? metric.hashCode() : 0));
		}
		return hash_;
	}

	@Override
	public String toString() {
		StringBuilder builder_ = new StringBuilder();
		builder_.append("MetricProgressDetailsItem(");
		builder_.append("value=").append(value).append(", ");
		builder_.append("metric=").append(metric);
		return builder_.append(")").toString();
	}

	public MetricProgressDetailsItem(Integer value, MetricType metric) {
		super(ItemType.MetricProgressDetails);
		this.value = value;
		this.metric = metric;
	}
}
