/*
 * Resolves a theme colour from the fragment's current context as a lazy initializer: index 0 gives
 * colorPrimary and any other index gives colorPrimaryVariant.
 */
package com.syrivia.ui.sensor.details

import android.content.Context
import app.util.getColorFromAttr
import com.syrivia.R

class ThemeColorProvider(val index: Int, val fragment: SensorDetailsFragment) : Function0<Int> {
    override fun invoke(): Int {
        val context: Context = fragment.requireContext()
        return if (index != 0) context.getColorFromAttr(R.attr.colorPrimaryVariant) else context.getColorFromAttr(R.attr.colorPrimary)
    }
}
