/*
 * Shows one metric as a label with its unit, an icon and a three-digit value, and reports clicks
 * on the row to a listener. The value is reversed into ones, tens and hundreds characters. Missing
 * places are drawn as '0' in a dimmed colour, so leading zeros look faded. bindArgs must run
 * before the first click, because the click handler uses the lateinit listener. Payload binds with
 * UPDATE_VALUE_KEY redraw only the digits.
 */
package app.listitem

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.graphics.ColorUtils
import app.listitem.base.AdapterArgs
import app.listitem.base.BaseViewHolder
import app.listitem.base.SettingsItem
import app.util.getThemedColor
import app.util.toAlpha
import com.syrivia.R
import kotlinx.android.synthetic.main.item_metric_progress_details.view.*

class MetricProgressDetailsViewHolder(view: View) :
    BaseViewHolder<MetricProgressDetailsItem>(view) {

    interface Listener : SettingsItem {
        fun onMetricClicked(item: MetricProgressDetailsItem)
    }

    private lateinit var listener: Listener

    // Resolved lazily because it needs the item view's context; it is computed once per holder.
    private val normalColor: Int by lazy {
        itemView.context.getThemedColor(R.attr.colorOnPrimary)
    }
    // The same theme colour as normalColor, with its alpha replaced by 0.2f.toAlpha().
    private val dimmedColor: Int by lazy {
        val disabledAlpha = 0.2f.toAlpha()
        ColorUtils.setAlphaComponent(itemView.context.getThemedColor(R.attr.colorOnPrimary), disabledAlpha)
    }

    // Only a place with no real digit is dimmed.
    private fun colorFor(digit: Char?) =
        if (digit == null) dimmedColor else normalColor

    init {
        with(itemView) {
            setOnClickListener {
                listener.onMetricClicked(item)
            }
        }
    }

    override fun bindArgs(args: AdapterArgs) {
        // first throws NoSuchElementException if no listener implements Listener.
        listener = args.listeners.first { it is Listener } as Listener
    }

    override fun onBindItem(payloads: List<Any>?) {
        when {
            payloads.isNullOrEmpty() -> {
                with(item.metric) {
                    with(itemView) {
                        with(metric_label_tv) {
                            // Produces text of the form "(label) unit" from the two string
                            // resources.
                            text = "(%s) %s".format(
                                itemView.context.getString(labelRes),
                                itemView.context.getString(unitRes)
                            )
                        }

                        metric_label_icon_iv.setImageResource(iconRes)
                    }
                }

                updateDigits()
            }
            else -> payloads.forEach {
                when (it) {
                    "UPDATE_VALUE_KEY" -> {
                        updateDigits()
                    }
                }
            }
        }
    }

    private fun updateDigits() {
        // Reversed so that index 0 is the ones digit
        val digitsRaw = item.value?.toString()?.reversed()

        // A null value gives three nulls, which renders "000" with every digit dimmed.
        if (digitsRaw == null) setDigits(null, null, null)
        else {
            // For value 42 the reversed string is "24", so ones is '2', tens is '4' and hundreds
            // is null, which renders "042" with the leading 0 dimmed; digits past the third are
            // dropped, so 1234 shows "234".
            val hundredsDigit = digitsRaw.getOrNull(2)
            val tensDigit = digitsRaw.getOrNull(1)
            val onesDigit = digitsRaw.getOrNull(0)
            setDigits(onesDigit, tensDigit, hundredsDigit)
        }
    }

    private fun setDigits(ones: Char?, tens: Char?, hundreds: Char?) {
        // Positions in the string are 0 = hundreds, 1 = tens and 2 = ones, which the span ranges
        // below follow.
        val string = SpannableString(
            "${hundreds ?: '0'}${tens ?: '0'}${ones ?: '0'}"
        ).apply {
            // Each span covers exactly one character, [start, end), and colours that place by
            // whether its digit exists.
            setSpan(
                ForegroundColorSpan(colorFor(ones)),
                2,
                3,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(colorFor(tens)),
                1,
                2,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(colorFor(hundreds)),
                0,
                1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        itemView.value_tv.text = string
    }
}
