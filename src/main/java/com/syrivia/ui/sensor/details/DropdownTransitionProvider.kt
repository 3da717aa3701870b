/*
 * Builds the dropdown's slide-in from the top: 300 ms, linear, applied only to the
 * sensors_dropdown view. Each fragment's lazy creates one and reuses it.
 */
package com.syrivia.ui.sensor.details

import android.view.Gravity
import android.view.animation.LinearInterpolator
import androidx.transition.Slide
import com.syrivia.R

object DropdownTransitionProvider : Function0<Slide> {
    override fun invoke(): Slide {
        return Slide(Gravity.TOP).apply {
            this.setDuration(300)
            this.interpolator = LinearInterpolator()
            this.addTarget(R.id.sensors_dropdown)
        }
    }
}
