package app.core.list

import app.listitem.MetricProgressDetailsItem
import app.listitem.MetricProgressDetailsViewHolder

/** The metric pager pages of the details screen, as its screen sees them. */
object MetricDetailsDelegate {

    /** Told when a metric page is tapped (the page holder's Listener). */
    interface Listener : MetricProgressDetailsViewHolder.Listener {
        fun onMetricItemClick(metricProgressDetailsItem: MetricProgressDetailsItem)

        /**
         * Forwards the page holder's callback, so implementers write only onMetricItemClick.
         */
        override fun onMetricClicked(item: MetricProgressDetailsItem) = onMetricItemClick(item)
    }
}
