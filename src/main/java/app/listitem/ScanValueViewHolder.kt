/*
 * Draws one scanned metric row inside a stacked card: icon, label, unit and the current value. Its
 * position in the list picks its look. First and last rows get rounded top or bottom corners and
 * edge padding, and the last row hides its separator. A null value disables every descendant view
 * and shows "-". Payload binds with UPDATE_SCAN_VALUES_KEY refresh only the value.
 */
package app.listitem

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.listitem.base.BaseViewHolder
import app.util.getDimension
import app.util.getThemedColor
import com.syrivia.R
import kotlinx.android.synthetic.main.item_scan_value.view.*

class ScanValueViewHolder(view: View) : BaseViewHolder<SensorScanDetailsItem>(view) {

    // This value and the dimensions below are lazy because they need the item view's context; each
    // is resolved once per holder.
    private val colorOnPrimary by lazy {
        itemView.context.getThemedColor(
            R.attr.colorOnPrimary
        )
    }

    private val cornerRadius by lazy {
        itemView.context.getDimension(
            R.dimen.medium_corner_size
        )
    }

    private val paddingDefault by lazy {
        itemView.context.getDimension(
            R.dimen.scan_details_vertical_padding
        )
    }

    private val paddingEdge by lazy {
        itemView.context.getDimension(
            R.dimen.scan_details_edge_padding
        )
    }

    override fun onBindItem(payloads: List<Any>?) {
        when {
            payloads.isNullOrEmpty() -> {
                with(item.metric) {
                    with(itemView) {
                        scan_value_icon_iv.setImageResource(iconRes)
                        label_tv.setText(labelRes)
                        value_unit_tv.setText(unitRes)
                        // INVISIBLE keeps the separator's space, so the last row's height stays
                        // the same.
                        separator.visibility =
                            if (item.isLast) View.INVISIBLE else View.VISIBLE

                        // First and last rows use edge padding on both top and bottom, and middle
                        // rows use the default.
                        val paddingVertical = when {
                            item.isFirst || item.isLast -> paddingEdge
                            else -> paddingDefault
                        }
                        content_group.setPadding(
                            content_group.paddingLeft,
                            paddingVertical,
                            content_group.paddingRight,
                            paddingVertical
                        )

                        // A row that is both first and last gets all four corners rounded.
                        val topCornerRadius =
                            if (item.isFirst) cornerRadius.toFloat() else 0f

                        val bottomCornerRadius =
                            if (item.isLast) cornerRadius.toFloat() else 0f

                        // A new drawable is built on every full bind, so corners from an earlier
                        // position never carry over.
                        val background = GradientDrawable()
                        background.setColor(colorOnPrimary)
                        // GradientDrawable takes x/y radius pairs in the order top-left,
                        // top-right, bottom-right, bottom-left, so the first four values round the
                        // top edge.
                        background.cornerRadii =
                            floatArrayOf(
                                topCornerRadius, topCornerRadius,
                                topCornerRadius, topCornerRadius,
                                bottomCornerRadius, bottomCornerRadius,
                                bottomCornerRadius, bottomCornerRadius
                            )
                        root.background = background

                        updateValue()
                    }
                }
            }
            else -> {
                payloads.forEach {
                    when (it) {
                        "UPDATE_SCAN_VALUES_KEY" -> {
                            updateValue()
                        }
                    }
                }
            }
        }
    }

    private fun updateValue() {
        val value = item.value
        val enabled = value != null
        // Casts the root to ViewGroup, which throws ClassCastException if the layout root is a
        // plain View.
        setChildrenEnabled(itemView as ViewGroup, enabled)
        itemView.value_tv.text = value ?: "-"
    }

    // Walks the tree depth-first and sets enabled on every descendant; the group passed in is not
    // itself changed.
    private fun setChildrenEnabled(group: ViewGroup, enabled: Boolean) {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is ViewGroup) {
                setChildrenEnabled(child, enabled)
            }
            child.isEnabled = enabled
        }
    }
}
