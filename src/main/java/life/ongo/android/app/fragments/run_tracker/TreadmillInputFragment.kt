/*
 * Collects a treadmill run's distance and a time value from two picker dialogs and appends them to
 * the navigation presenter's sensor list. Each dialog reports back through the
 * PickerValuesListener callbacks. These store the raw picker pair, a converted double and the
 * field's text, then recheck whether Done may be enabled. Done builds one SensorMetricObject from
 * the doubles, appends it, and hands the tap to RoutedClickListener.
 */
package life.ongo.android.app.fragments.run_tracker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.click.RoutedClickListener
import com.running.android.R
import databinding.FragmentRunTreadmillInputBinding
import life.ongo.android.app.utils.TimeFormatter
import life.ongo.android.app.view.DistancePickerDialog
import life.ongo.android.app.view.DurationPickerDialog
import life.ongo.android.app.view.PickerValuesListener

class TreadmillInputFragment : Fragment(), PickerValuesListener {

    val navArgs: TreadmillInputFragmentArgs by navArgs()
    private lateinit var binding: FragmentRunTreadmillInputBinding
    /**
     * -1 to -1 means nothing has been picked yet. The dialogs open empty for negative parts, and
     * updateDoneButton compares against this pair.
     */
    private var distanceInput: Pair<Int, Int> = -1 to -1
    private var paceInput: Pair<Int, Int> = -1 to -1
    /**
     * These stay -1.0 until the matching picker reports, and are passed to
     * SensorMetricObject.create as they stand.
     */
    var distanceMeters: Double = -1.0
    var paceSeconds: Double = -1.0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_run_treadmill_input, container, false)
        binding.distanceText.apply {
            setOnClickListener { DistancePickerDialog(requireContext(), distanceInput.first.takeIf { it >= 0 }, distanceInput.second.takeIf { it >= 0 }).apply { listener = this@TreadmillInputFragment }.show() }
            // Disabling the soft keyboard on focus keeps these fields picker-only.
            showSoftInputOnFocus = false
        }
        binding.paceText.apply {
            setOnClickListener { DurationPickerDialog(requireContext(), paceInput.first.takeIf { it >= 0 }, paceInput.second.takeIf { it >= 0 }).apply { listener = this@TreadmillInputFragment }.show() }
            showSoftInputOnFocus = false
        }
        binding.doneButton.setOnClickListener {
            val presenter = navArgs.presenter
            val sensorMetricObject = SensorMetricObject.create(paceSeconds, distanceMeters, TimeFormatter.unitSystem)
            val sensors = presenter.sensors
            // Copies any existing list and appends the new object, so earlier entries are kept. A
            // null list becomes a one-item list.
            presenter.sensors = if (sensors != null) {
                val mutableList = mutableListOf<SensorMetricObject>()
                mutableList.addAll(sensors)
                mutableList + sensorMetricObject
            } else listOf(sensorMetricObject)
            RoutedClickListener(this@TreadmillInputFragment, 8).onClick(it)
        }

        // Prefills the pace field from the run's elapsed time, with fractions dropped by toInt.
        // Example: 754 s gives 12 min 34 s, which also marks pace as set for the Done check. Zero
        // elapsed leaves the field empty.
        val elapsed: Int = navArgs.presenter.secondsElapsed.toInt()
        if (elapsed > 0) {
            val min = elapsed / 60
            val sec = elapsed % 60
            onValuesPicked(min, sec)
        }

        return binding.root
    }

    override fun onValuesPicked(minute: Int, second: Int) {
        paceInput = minute to second
        updateDoneButton()
        // Example: 7 min 30 s gives 450.0.
        val fullSeconds = minute * 60 + second
        paceSeconds = fullSeconds.toDouble()

        binding.paceText.apply {
            val formatted = TimeFormatter.formatElapsed(paceSeconds)
            setText("$formatted \t\t✓")
            setTextColor(requireContext().getColor(R.color.white))
        }
    }

    override fun onValuesChanged(whole: Int, dec: Int) {
        distanceInput = whole to dec
        updateDoneButton()
        // dec counts hundredths. Example: whole 5 and dec 25 give 5.25, which the Metric branch
        // turns into 5250.0 meters.
        val doubleInput = dec / 100.0 + whole
        val meters: Double = TimeFormatter.unitSystem.let { measurementSys ->
            when(measurementSys) {
                life.ongo.android.app.utils.UnitMeasurementSystem.Imperial -> (doubleInput) / (0.0001893939393939394) / 3.28084
                life.ongo.android.app.utils.UnitMeasurementSystem.Metric -> doubleInput * 1000
            }
        }
        distanceMeters = meters

        binding.distanceText.apply {
            val formatted = TimeFormatter.formatDistance(meters, false)
            setText("$formatted \t\t✓")
            setTextColor(requireContext().getColor(R.color.white))
        }
    }

    private fun updateDoneButton() {
        // Done is enabled only once both pairs differ from the unset -1 to -1 marker.
        val done = paceInput != (-1 to -1) && distanceInput != (-1 to -1)
        binding.doneButton.isEnabled = done
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen("run-tracker-treadmill-input", null)
    }
}
