/*
 * Shows one sensor's scan results: a pager of main metrics that drives a large progress bar, a
 * list of the other results, and a dropdown of added sensors for switching between them. LiveData
 * from the view model feeds updateScanDetails, showAirWarning and the dropdown list. The pager
 * page picks the metric that updateSelectedMetric animates into the bar, and the bar reports level
 * changes back through onMetricStateChanged, which animates the background and navigation-bar
 * gradient. setDropdownVisible opens and closes the dropdown by toggling it, and back presses
 * close it before leaving the activity. Load errors lead to the add-sensor screens or to a single
 * connection dialog.
 */
package com.syrivia.ui.sensor.details

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2
import app.repository.AppThrowable
import app.repository.GenericException
import app.repository.Resource
import app.repository.Result
import app.repository.UnknownNetworkException
import app.entity.SensorEntity
import app.listitem.MetricPagerAdapter as DeviceListAdapter
import app.core.list.DropdownSensorDelegate
import app.listitem.DropdownSensorListItem
import app.core.list.MetricDetailsDelegate
import app.listitem.MetricProgressDetailsItem
import app.listitem.base.AdapterArgs
import app.listitem.base.ItemAdapter
import app.sensor.BadLevel
import app.sensor.GoodLevel
import app.sensor.MediumLevel
import app.core.metric.MetricLevelState
import app.sensor.MetricType
import app.sensor.SensorScanDetails
import app.core.pager.ViewPagerPageTransformer
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.infodialog.BottomInfoDialog
import app.sensor.details.ActionSensorDetailsToAddSensor
import app.sensor.details.SensorDetailsFragmentArgs
import app.sensor.details.SensorDetailsViewModel
import app.core.widget.MetricProgressUpdateListener
import app.util.doOnApplyWindowInsets
import app.util.getColorFromAttr
import app.util.navigateSafely
import com.syrivia.R
import com.syrivia.widget.MetricProgressBar
import kotlinx.android.synthetic.main.fragment_sensor_details.*
import timber.log.Timber

class SensorDetailsFragment :
    BaseFragment<SensorDetailsViewModel>(SensorDetailsViewModel::class),
    MetricProgressBar.Listener,
    DropdownSensorDelegate.Listener,
    MetricDetailsDelegate.Listener {

    /**
     * Set once the air-quality warning has been shown. It lives only in this instance and is not
     * written to the saved state.
     */
    private var infoDialogShown: Boolean = false
    /**
     * The main-colour half of the running gradient animation. The nav-bar animator's update
     * listener reads its current value.
     */
    @JvmField var colorAnimator: ValueAnimator? = null
    /**
     * The light-colour half, read by the same listener. Both fields are replaced together before
     * the new set starts.
     */
    @JvmField var navBarColorAnimator: ValueAnimator? = null
    /**
     * Holds the running pair of colour animators so that a newer state change or onPause can end
     * it first.
     */
    private var colorAnimatorSet: AnimatorSet? = null
    /**
     * Guards the first loadSensorDetails call. onViewCreated restores it from the saved bundle, so
     * a recreated view does not load again.
     */
    private var initialLoadDone: Boolean = false
    private val args: SensorDetailsFragmentArgs by navArgs()
    private val scanResultsAdapter: ItemAdapter =
        ItemAdapter(AdapterArgs(emptyArray()))
    /**
     * The pager starts with one placeholder page per main metric, each with a null value. Pages
     * exist before any data arrives and are later replaced by submitList.
     */
    private val metricPagerAdapter: DeviceListAdapter =
        DeviceListAdapter(AdapterArgs(arrayOf(this)),
            MetricType.mainMetrics().map {
                MetricProgressDetailsItem(
                    null,
                    it
                )
            })
    /**
     * Dropdown list of added sensors. Its items are set directly from sensorSummaries, and clicks
     * come back through onSensorItemClick.
     */
    @JvmField val addedSensorsAdapter: ItemAdapter =
        ItemAdapter(AdapterArgs(arrayOf(this)))
    /**
     * Index 0 resolves colorPrimary and index 1 resolves colorPrimaryVariant. Being lazy, the
     * theme is read on first use, which needs the fragment attached to a context.
     */
    @JvmField val primaryColorLazy: Lazy<Int> = lazy(ThemeColorProvider(0, this))
    @JvmField val primaryVariantColorLazy: Lazy<Int> = lazy(ThemeColorProvider(1, this))
    private val dropdownTransitionLazy: Lazy<Slide> = lazy(DropdownTransitionProvider)
    /**
     * When the user swipes, the metric on the new page is shown in the progress bar. getOrNull and
     * the safe cast make an out-of-range position or another item type do nothing.
     */
    private val pageChangeCallback: ViewPager2.OnPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {

        override fun onPageSelected(position: Int) {
            Timber.d(
                "getScanDetailsAtPosition() called with: position = [" + position + "], items = " + this@SensorDetailsFragment.metricPagerAdapter.items
            )
            val scanDetails =
                metricPagerAdapter.items.getOrNull(position) as? MetricProgressDetailsItem
            scanDetails?.let {
                Timber.d("onPageSelected: scanDetails = [$scanDetails]")
                updateSelectedMetric(scanDetails, false)
            }
        }
    }

    /**
     * The dropdown is closed with its slide transition if it is open, otherwise the activity
     * finishes. setDropdownVisible toggles, so passing true here hides the dropdown.
     */
    private fun onBackPressClick() {
        val dropdownVisible: Boolean = isDropdownVisible()
        Timber.d("onBackPressClick() called dropdownVisible = [$dropdownVisible]")
        if (dropdownVisible) {
            setDropdownVisible(dropdownVisible = true)
        } else {
            activity?.finishAfterTransition()
        }
    }

    /**
     * A null sensor list counts as zero. Zero or one sensor opens the add-sensor intro instead of
     * the dropdown.
     */
    private fun onMenuClick() {
        val hasMultipleSensors: Boolean = (this.viewModel.sensors.value?.size ?: 0) > 1
        if (hasMultipleSensors) {
            setDropdownVisible(dropdownVisible = true)
        } else {
            navigateToIntro()
        }
    }

    /**
     * The menu icon becomes a menu for more than one sensor and an add icon otherwise. The warning
     * dialog is then offered only once, and only when the navigation argument asks for it.
     */
    private fun showAirWarning(sensors: List<SensorEntity>) {
        val hasMultipleSensors: Boolean = sensors.size > 1
        menu_iv.setImageResource(if (hasMultipleSensors) R.drawable.ic_menu else R.drawable.ic_add)
        if (args.showAirQualityWarning
            && !infoDialogShown
        ) {
            // Show dialog warning of unhealthy air
            val currentSensor: SensorEntity? = sensors.firstOrNull { it.id == args.sensorId }
            // If the sensor is not yet in the list, the method returns before setting
            // infoDialogShown, so a later emission of the list can still show the dialog.
            if (currentSensor == null) {
                return
            }
            val metric: String = getString(MetricType.PM25.label)
            val name: String = currentSensor.name
            val msg: String =
                resources.getString(R.string.sensor_air_warning_desc, metric, name)
            // The ranges to bold are found by each string's first occurrence in the formatted
            // message. For example, with name "Kitchen" at index 40, the range is 40 to 47.
            val boldRanges: List<BottomInfoDialog.BoldRange> = listOf(
                BottomInfoDialog.BoldRange(
                    msg.indexOf(metric),
                    msg.indexOf(metric) + metric.length
                ), BottomInfoDialog.BoldRange(
                    msg.indexOf(name),
                    msg.indexOf(name) + name.length
                ))
            val title: String = getString(R.string.sensor_air_warning_title)
            val boldRangesCopy1: List<BottomInfoDialog.BoldRange> = boldRanges
            val buttonText: String = getString(R.string.further)
            val config: BottomInfoDialog.Config = BottomInfoDialog.Config(R.drawable.ic_warning,
                title, msg, boldRangesCopy1, buttonText)
            val dialog: BottomInfoDialog = BottomInfoDialog.newInstance(config)
            dialog.show(childFragmentManager, "InfoBottomDialog")
            infoDialogShown = true
        }
    }

    /**
     * Loading and any other state leave the screen unchanged. A failure first redraws the view
     * model's last scanDetails, so the content stays visible, and then handleError reacts to the
     * exception.
     */
    private fun updateScanDetails(result: Result<SensorScanDetails>) {
        when (result) {
            is Result.Loading -> {
                return
            }
            is Result.Success -> {
                this.updateScanDetails(result.data, false)
                return
            }
            is Result.Failure -> {
                this.updateScanDetails(viewModel.scanDetails, false)
                handleError(result)
                return
            }
            else -> {
                return
            }
        }
    }


    private fun navigateToAddSensor() {
        findNavController().navigateSafely(ActionOnlyNavDirections(R.id.action_sensorDetailsFragment_to_addSensorIntroFragment))
    }

    private fun navigateToIntro() {
        val actionSensorDetailsToAddSensor: ActionSensorDetailsToAddSensor =
            ActionSensorDetailsToAddSensor(true)
        findNavController().navigateSafely(actionSensorDetailsToAddSensor)
    }

    /**
     * Swaps the spinner for the content and fills both lists. It then keeps the pager's current
     * metric in the progress bar by matching on metric type in the new mainResults, not by
     * position.
     */
    private fun updateScanDetails(scanDetails: SensorScanDetails, isLoading: Boolean) {
        content_group.visibility =
            View.VISIBLE
        progress_circular.visibility =
            View.GONE
        Timber.d("updateScanDetails() called with: details = [$scanDetails], isLoading = [$isLoading]")
        header_title_tv.text =
            scanDetails.sensorName
        metricPagerAdapter.submitList(scanDetails.mainResults)
        scanResultsAdapter.submitList(scanDetails.otherResults)
        val hasData: Boolean =
            scanDetails.mainResults.any { it.value != null } || scanDetails.otherResults.any { it.value != null }
        // Once any result has a value, an open connection dialog is dismissed, since data
        // evidently arrived.
        if (hasData) {
            val prevBottomDialog: Fragment? =
                this.childFragmentManager.findFragmentByTag("CONNECTION_DIALOG_TAG")
            if (prevBottomDialog != null && prevBottomDialog is BottomInfoDialog) {
                prevBottomDialog.dismiss()
            }
        }
        val currentIndex: Int =
            metric_progress_details_vp.currentItem
        val selectedScan: MetricProgressDetailsItem? =
            metricPagerAdapter.items
                .getOrNull(currentIndex) as? MetricProgressDetailsItem
        val metric: MetricType? = selectedScan?.metric
        if (metric != null) {
            val selectedMetric: MetricProgressDetailsItem? =
                scanDetails.mainResults.firstOrNull {
                    it.metric == metric
                }
            if (selectedMetric != null) {
                updateSelectedMetric(selectedMetric, isLoading)
            }
        }
    }

    /**
     * Each call flips the current visibility, and the argument only chooses whether the change is
     * animated. onPause passes false to close the dropdown without a transition.
     */
    private fun setDropdownVisible(dropdownVisible: Boolean = true) {
        if (dropdownVisible) {
            // The delayed transition must begin before the visibility changes, or the slide would
            // not capture the change.
            TransitionManager.beginDelayedTransition(root, dropdownTransitionLazy.value)
        }
        val dropdown: ConstraintLayout = sensors_dropdown
        val visible: Boolean = dropdown.visibility != View.VISIBLE
        dropdown.visibility = if (visible) View.VISIBLE else View.GONE
        // The dismiss area is shown and hidden together with the dropdown, so a tap outside the
        // dropdown can toggle it closed.
        dropdown_dismiss_area.visibility =
            if (visible) View.VISIBLE else View.GONE
        // The cast requires the host activity to be a BaseActivity, and a non-BaseActivity host
        // throws here.
        val decorView: View = (requireActivity() as BaseActivity).window.decorView.rootView
        // Light status bar icons while the dropdown is open
        if (visible) {
            decorView.systemUiVisibility = decorView.systemUiVisibility or 8192
        } else {
            decorView.systemUiVisibility = decorView.systemUiVisibility and 8192.inv()
        }
    }

    /**
     * Sets up the bar for the item's metric, then animates from the bar's current value to the
     * item's value. A null value is shown as a disabled bar moving to 0.
     */
    private fun updateSelectedMetric(metricProgressDetailsItem: MetricProgressDetailsItem, isLoading: Boolean) {
        Timber.d(
            "updateCurrentlySelectedMetric() called with: metricProgressDetailsItem = [$metricProgressDetailsItem], isLoading = [$isLoading]"
        )
        val currentValue: Int? = metricProgressDetailsItem.value
        val metricProgressBar: MetricProgressBar = air_quality_progress
        metricProgressBar.isEnabled = currentValue != null
        metricProgressBar.metricType = metricProgressDetailsItem.metric
        metricProgressBar.updateMetricState(currentValue?.toFloat() ?: 0.0f)
        // Cancelling the previous animator first stops two animators from writing into the same
        // bar when pages change quickly.
        metricProgressBar.animator?.cancel()
        val animator: ValueAnimator? =
            ValueAnimator.ofFloat(*floatArrayOf(
                metricProgressBar.currentValue,
                currentValue?.toFloat() ?: 0.0f
            ))
                .setDuration(ANIMATION_DURATION)
        animator?.interpolator = MetricProgressBar.interpolator
        animator?.addUpdateListener(MetricProgressUpdateListener(metricProgressBar))
        animator?.start()
        metricProgressBar.animator = animator
        // The level is taken from the first threshold range with from <= value <= to. For example,
        // a value of 30 falls in a range 0..50 if that range is listed first. A null value matches
        // no range.
        val currentState: MetricLevelState? =
            metricProgressDetailsItem.metric.threshold.ranges.firstOrNull { currentValue != null && currentValue >= it.from && currentValue <= it.to }?.state
        // With no matching level, the status text is "checking" while loading and cleared
        // otherwise. The air-quality label follows the same rule.
        val statusText: String? = when (currentState) {
            is GoodLevel -> getString(R.string.good_metric_state)
            is MediumLevel -> getString(R.string.medium_metric_state)
            is BadLevel -> getString(R.string.bad_metric_state)
            else -> if (isLoading) getString(R.string.checking) else null
        }
        status_tv.text =
            statusText
        air_quality_tv.text =
            if (currentState != null || isLoading) getString(R.string.air_quality) else null
    }

    /**
     * On leaving the screen, the dropdown is closed without animation, any colour animation jumps
     * to its end, and the gradient is reset to the theme's primary colours.
     */
    override fun onPause() {
        super.onPause()
        if (isDropdownVisible()) {
            setDropdownVisible(dropdownVisible = false)
        }
        colorAnimatorSet?.end()
        applyBackgroundGradient(primaryColorLazy.value, primaryVariantColorLazy.value)
    }

    /**
     * With no previous level, for example the first reading or a resume, the gradient is applied
     * at once. Otherwise both colours cross-fade over 600 ms.
     */
    override fun onMetricStateChanged(
        prevState: MetricLevelState?,
        metricState: MetricLevelState
    ) {
        val context: Context = requireContext()
        if (prevState == null) {
            applyBackgroundGradient(
                context.getColorFromAttr(metricState.color),
                context.getColorFromAttr(metricState.lightColor)
            )
            return
        }
        val colorFrom: ValueAnimator =
            ValueAnimator.ofArgb(*intArrayOf(context.getColorFromAttr(prevState.color), context.getColorFromAttr(metricState.color)))
        val colorToNav: ValueAnimator =
            ValueAnimator.ofArgb(*intArrayOf(context.getColorFromAttr(prevState.lightColor), context.getColorFromAttr(metricState.lightColor)))
        // A single listener on the nav-bar animator redraws the gradient from both animators'
        // current values. The two play together with one duration, so both stay in step.
        colorToNav.addUpdateListener {
            applyBackgroundGradient(
                colorAnimator?.animatedValue as Int,
                navBarColorAnimator?.animatedValue as Int
            )
        }
        // The old set is ended before the fields are overwritten, so it finishes on its final
        // colours. Its own listener then still reads the old animators.
        colorAnimatorSet?.end()
        colorAnimator = colorFrom
        navBarColorAnimator = colorToNav
        colorAnimatorSet = AnimatorSet()
        colorAnimatorSet?.setDuration(600)
        colorAnimatorSet?.playTogether(*arrayOf(colorFrom, colorToNav))
        colorAnimatorSet?.start()
    }

    override fun onMetricItemClick(metricProgressDetailsItem: MetricProgressDetailsItem) {
        findNavController().navigateSafely(
            ActionOnlyNavDirections(R.id.action_sensorDetailsFragment_to_legendFragment)
        )
    }

    /**
     * Because onPause reset the gradient to theme colours, the bar's last level is reapplied here
     * as a first state.
     */
    override fun onResume() {
        super.onResume()
        val lastState: MetricLevelState? =
            air_quality_progress.currentMetricState
        if (lastState != null) {
            onMetricStateChanged(null, lastState)
        }
        // The check runs only while resumed and goes to the add-sensor flow when the view model
        // reports no saved sensors.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            val hasSensors: Boolean = viewModel.hasAddedSensors()
            if (!hasSensors) {
                navigateToAddSensor()
            }
        }
    }

    /**
     * The chosen sensor is loaded, and the dropdown, which is open when its item is clicked, is
     * toggled closed with its transition.
     */
    override fun onSensorItemClick(sensorListItem: DropdownSensorListItem) {
        viewModel.loadSensorDetails(sensorListItem.id)
        setDropdownVisible(dropdownVisible = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        menu_iv.setOnClickListener { this.onMenuClick() }
        settings_iv.setOnClickListener { this.navigateToSettings() }
        air_quality_progress.setListener(this)
        status_tv.setText(null)
        content_group.setVisibility(View.GONE)
        progress_circular.setVisibility(View.VISIBLE)
        // The adapter is set before the page callback and the indicator are attached, so both see
        // the placeholder pages.
        sensor_scan_results_list.setAdapter(scanResultsAdapter)
        metric_progress_details_vp.setAdapter(metricPagerAdapter)
        metric_progress_details_vp.registerOnPageChangeCallback(pageChangeCallback)
        metric_progress_details_vp.setPageTransformer(ViewPagerPageTransformer())
        indicator.setupWithViewPager(metric_progress_details_vp)
        viewModel.sensorDetails.observe(viewLifecycleOwner, Observer { updateScanDetails(it) })
        viewModel.sensors.observe(viewLifecycleOwner, Observer { showAirWarning(it) })
        toolbar.doOnApplyWindowInsets { insetView, insets ->
            insetView.updatePadding(top = insets.systemWindowInsetTop)
        }
        sensor_scan_results_list.doOnApplyWindowInsets { insetView, insets ->
            insetView.updatePadding(bottom = insets.systemWindowInsetBottom)
        }
        // The callback is tied to this fragment's lifecycle and handles every back press while the
        // fragment is at least started.
        this.requireActivity().onBackPressedDispatcher.addCallback(this) {
            onBackPressClick()
        }
        close_dd_iv.setOnClickListener { this.onBackPressClick() }
        settings_dd_iv.setOnClickListener { this.navigateToSettings() }
        dropdown_dismiss_area.setOnClickListener { this.setDropdownVisible() }
        add_new_device_group.setOnClickListener { this.navigateToAddSensor() }
        dropdown_toolbar.doOnApplyWindowInsets { insetView, insets ->
            insetView.updatePadding(top = insets.systemWindowInsetTop)
        }
        added_sensors_list.setAdapter(addedSensorsAdapter)
        viewModel.sensorSummaries.observe(viewLifecycleOwner, Observer { addedSensorsAdapter.items = it })
        // The bundle only ever holds true (see onSaveInstanceState). A restored fragment therefore
        // skips the initial load.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_DID_INITIAL_LOAD)) {
            initialLoadDone = savedInstanceState.getBoolean(KEY_DID_INITIAL_LOAD)
        }
        if (!initialLoadDone) {
            viewModel.loadSensorDetails(args.sensorId)
            initialLoadDone = true
        }
    }

    private fun isDropdownVisible(): Boolean {
        return sensors_dropdown.visibility == View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sensor_details, container, false)
    }

    /**
     * Reuses the root's GradientDrawable when it already has one, and otherwise creates one. The
     * navigation bar takes the bottom colour, so it continues the gradient.
     */
    fun applyBackgroundGradient(from: Int, to: Int) {
        val bg: Drawable? = root.background
        val drawable: GradientDrawable = (bg as? GradientDrawable) ?: GradientDrawable()
        drawable.orientation = GradientDrawable.Orientation.TOP_BOTTOM
        drawable.setDither(true)
        drawable.colors = intArrayOf(from, to)
        root.background = drawable
        activity?.window?.navigationBarColor = to
    }

    /**
     * The flag is written as true whatever initialLoadDone holds, because onViewCreated has
     * already started a load by the time the state can be saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_DID_INITIAL_LOAD, true)
    }

    private fun navigateToSettings() {
        findNavController().navigateSafely(
            ActionOnlyNavDirections(R.id.action_sensorDetailsFragment_to_settingsFragment)
        )
    }

    override fun handleError(error: Result.Failure<*>) {
        when (error.exception) {
            is GenericException -> {
                // A missing id means no sensor is saved: like onResume, that opens the intro, and
                // whichever of the two comes first wins.
                if (viewModel.sensors.value.isNullOrEmpty()) return navigateToAddSensor()
                navigateToIntro()
            }
            is UnknownNetworkException -> {
                // The tag lookup keeps repeated network failures from stacking dialogs.
                // updateScanDetails dismisses the dialog under this same tag once data has values.
                if (this.childFragmentManager.findFragmentByTag(
                        "CONNECTION_DIALOG_TAG") == null) {
                    val part1: String = getString(R.string.sensor_no_connection_desc_1)
                    val connectKeyword: String =
                        getString(R.string.sensor_no_connection_desc_2)
                    // The two strings are joined with a space and the second is bolded. For
                    // example, a 12-character first part and a 7-character keyword give a range of
                    // 13 to 20, provided the keyword does not also occur in the first part.
                    val message: String =
                        "${part1} ${connectKeyword}"
                    val start: Int = message.indexOf(connectKeyword)
                    val end: Int = start + connectKeyword.length
                    val config: BottomInfoDialog.Config = BottomInfoDialog.Config(R.drawable.ic_signal_wifi_off,
                        getString(R.string.sensor_no_connection_title), message,
                        listOf<BottomInfoDialog.BoldRange>(BottomInfoDialog.BoldRange(start, end)),
                        getString(R.string.further))
                    val dialog: BottomInfoDialog = BottomInfoDialog.newInstance(config)
                    dialog.show(this.childFragmentManager,
                        "CONNECTION_DIALOG_TAG")
                }
            }
            // Other errors that are not AppThrowable go to the base handling. Any remaining
            // AppThrowable is ignored here.
            !is AppThrowable ->
                super.handleError(error)
            else -> {
            }
        }
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState marks that the first load happened.
         */
        private const val KEY_DID_INITIAL_LOAD =
            "DID_INITIAL_LOAD_KEY"
        /**
         * Duration in milliseconds of the progress bar's value animation in updateSelectedMetric.
         */
        private const val ANIMATION_DURATION: Long = 250

        /** Back pressed on the screen (OpenAddSensorAction): closes the dropdown, or leaves. */
        @JvmStatic
        fun handleBackPress(fragment: SensorDetailsFragment) = fragment.onBackPressClick()

        /** The saved sensors changed (SavedSensorsObserver): menu icon and air-quality warning. */
        @JvmStatic
        fun showAirWarning(fragment: SensorDetailsFragment, sensors: List<SensorEntity>) =
            fragment.showAirWarning(sensors)

        /** A scan details result arrived (ScanResultObserver): shows it, or handles its error. */
        @JvmStatic
        fun handleScanState(fragment: SensorDetailsFragment, resource: Resource<*>) {
            // A Resource that is not a Result is ignored. The cast is unchecked, so a Result
            // carrying other data would fail only when that data is used.
            if (resource is Result<*>) {
                @Suppress("UNCHECKED_CAST")
                fragment.updateScanDetails(resource as Result<SensorScanDetails>)
            }
        }
    }
}
