/*
 * Shows an element's title over a pager of the numbers 0 to 999, where the page showing is the
 * count. The adapter gives every number view the same click listener, built from this fragment.
 * Next reads the current page, writes it into one activity log and hands that log to the session
 * pager before turning to the next page.
 */
package life.ongo.android.app.fragments.session.activity

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.running.android.R
import databinding.FragmentSessionCounterElementBinding
import java.util.UUID
import life.ongo.android.app.fragments.library.FragmentClickListener
import life.ongo.android.app.fragments.session.SessionPageFragment
import life.ongo.android.app.models.api.session.OGActivityLog
import life.ongo.android.app.models.api.session.OGElement
import org.threeten.bp.ZonedDateTime

/**
 * A counter element: the count is a pager of numbers, each tap turns it one page on. Next logs
 * the count reached.
 */
class CounterElementFragment : SessionPageFragment() {

    private lateinit var binding: FragmentSessionCounterElementBinding
    /**
     * Set in onCreateView; reading it before then throws, as any unset lateinit does.
     */
    lateinit var viewPager: ViewPager2

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_session_counter_element, container, false)
        binding.sessionCounterTitle.text = element?.title
        viewPager = binding.sessionCounterPager
        viewPager.adapter = CountAdapter(FragmentClickListener(this, 4))
        binding.sessionCounterNext.setOnClickListener {
            val log = OGActivityLog()
            log.type = "count"
            // The page index is the count, since page n shows the number n; for example, three
            // turns from the start log 3.0.
            log.value = viewPager.currentItem.toDouble()
            log.elementId = elementId
            // Read from the arguments by key; it is null when no such key was set.
            log.activityId = arguments?.getString("activityTemplateId")
            log.sessionId = arguments?.getString("sessionId")
            // Each press gets a fresh random group, so every log handed over here is a group of
            // its own.
            log.group = UUID.randomUUID().toString()
            log.date = ZonedDateTime.now()
            // The log is handed over before the page turns.
            pager?.addActivityLogs(listOf(log))
            pager?.next()
        }
        return binding.root
    }

    /** The numbers 0 to 999, one a page; a tap on a number counts one more. */
    class CountAdapter(private val clickListener: View.OnClickListener) : RecyclerView.Adapter<CountAdapter.ViewHolder>() {

        class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

        /**
         * The size is fixed, so the highest count that can be reached is 999.
         */
        override fun getItemCount(): Int = 1000

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val textView = TextView(parent.context).apply {
                // ViewPager2 requires each page to fill it, hence MATCH_PARENT in both directions.
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                textSize = 72f
                setTextColor(Color.WHITE)
                // Every number view shares the one listener, so a tap anywhere on the page goes to
                // it.
                setOnClickListener(clickListener)
            }
            return ViewHolder(textView)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The text is the position, which keeps the number on screen equal to
            // viewPager.currentItem.
            holder.textView.text = position.toString()
        }
    }

    companion object {
        fun newInstance(element: OGElement, sessionId: String?) = CounterElementFragment().apply {
            arguments = newArguments(element, sessionId)
        }
    }
}
