/*
 * Runs a session as a ViewPager2 of session elements, driven by the OGSessionManager held in a
 * shared SessionViewModel. onCreateView builds the view model and player, registers a broadcast
 * receiver and waits on the manager's resumed LiveData. Each emission calls setupEventHandlers,
 * which builds the adapter, wires page, status and element observers, then loads the session. Page
 * changes refresh the progress bar, the set and rounds overlay and the info-button destination
 * from the manager's graph metadata. Child pages call back through SessionFragmentListener to
 * write variables, re-evaluate, advance or complete, and the shared state is reset when the view
 * is destroyed outside a state save.
 */
package life.ongo.android.app.fragments.session

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.analytics.tracking.AnalyticsTracker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewpager2.widget.ViewPager2
import app.di.AppComponent
import app.dispatch.MultiCallback
import app.listeners.SessionEventHandler
import databinding.FragmentSessionPagerBinding
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.SimpleExoPlayer
import com.running.android.R
import animations.ProgressAnimation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import java.util.Timer
import java.util.TimerTask
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import life.ongo.android.app.OGApplication
import life.ongo.android.app.managers.OGSessionManager
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.session.OGActivityLog
import life.ongo.android.app.models.api.session.OGElement
import life.ongo.android.app.models.api.sync.OGSyncType
import life.ongo.android.app.services.android.OGSessionService
import life.ongo.android.app.utils.NavigationUtil
import life.ongo.android.app.viewmodels.SessionViewModel
import healthdata.MindfulnessRecord
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import adapters.SessionPagerAdapter

class SessionFragment : Fragment(), SessionFragmentListener {

  /**
   * Restores pager page and player position from the background-suspended broadcast registered in
   * onCreateView; either extra may be absent on its own.
   */
  inner class PlaybackReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
      // -1 is the default when the extra is missing, so the page jump is skipped in that case.
      val itemIndex = intent.getIntExtra("currentItemIndex", -1)
      if (itemIndex > -1) {
        val vto = viewPager.viewTreeObserver
        // The jump waits for the pager's next layout pass, and the listener removes itself so it
        // runs once per broadcast.
        vto.addOnGlobalLayoutListener(
          object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
              // Removing a listener from an observer that is no longer alive throws
              // IllegalStateException, hence the check.
              if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
              }
              // false jumps without smooth scrolling.
              viewPager.setCurrentItem(itemIndex, false)
            }
          }
        )
      }
      val elapsed = intent.getLongExtra("currentItemSeekTime", -1L)
      if (elapsed > -1L) {
        // This is the same player handed to the pager adapter, so the seek applies to whatever
        // media it currently holds.
        exoPlayer.seekTo(elapsed)
      }
    }
  }

  /**
   * Reacts to each selected page by updating progress, overlay texts and the element-info
   * navigation target.
   */
  internal inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
      // Stored in the view model so a recreated view starts from this page.
      viewModel.startPageIndex = position
      sessionManager.onPageChanged(position)

      val progressFrom = viewIndicator.progress.toFloat()
      // Each page counts as 100 progress units: selecting position 2 animates from the current
      // value to 300 over 300 ms.
      val progressTo = (position + 1f) * 100
      val progressAnimation = ProgressAnimation(viewIndicator, progressFrom, progressTo)
      progressAnimation.duration = 300
      viewIndicator.startAnimation(progressAnimation)

      val index = viewModel.startPageIndex
      val graphTraversal = sessionManager.graph.graphTraversal
      // An out-of-range index yields null, so no element matches below and all info fields fall
      // back to empty or null.
      val sessionElementId =
        if (index in graphTraversal.indices)
          graphTraversal[index]
        else null
      val metaData = sessionManager.graph.graphMetaData.getOrNull(index)
      val setTitle = metaData?.setTitle
      val unspecifiedSet = setTitle.isNullOrBlank()
      // Missing metadata gives -1; the rounds label is built only when both are positive, e.g.
      // round 2 with max 5 gives "2 of 5".
      val currentRound = metaData?.setCurrentRound ?: -1
      val maxRounds = metaData?.setMaxRounds ?: -1
      val roundTitle =
        if (currentRound > 0 && maxRounds > 0) "$currentRound of $maxRounds" else null
      val sessionElement = (sessionManager.elementList ?: emptyList())
        .firstOrNull { it.objectId == sessionElementId }
      // Falls back to an empty string because the navigation argument is built from a non-null
      // value.
      val activityTemplateId =
        sessionElement?.activityTemplates?.firstOrNull()?.objectId ?: ""
      val infoTitle = sessionElement?.infoTitle ?: ""
      val infoDescription = sessionElement?.infoDescription ?: ""
      val infoMediaType = sessionElement?.content?.infoMediaType
      val imageUrl = sessionElement?.infoResourceFile?.imageUrl
      val streamUrl = sessionElement?.infoResourceFile?.streamUrl
      val thumbnailUrl = sessionElement?.infoResourceFile?.thumbnailUrl
      // Photos use the local file URL; any other media type uses the download URL.
      val localUrl = if (infoMediaType == "photo") {
        sessionElement?.infoResourceFile?.localUrl
      } else {
        sessionElement?.infoResourceFile?.downloadUrl
      }
      val hasInfoTitle = infoTitle.isNotBlank()
      val hasInfoDescription = infoDescription.isNotBlank()
      // Timers always offer the info button, other elements only when they have info text
      val hasInfo =
        hasInfoTitle || hasInfoDescription ||
          sessionElement?.type == "og.stopwatch" ||
          sessionElement?.type == "og.countdown"
      if (hasInfo) {
        val elementTitle = sessionElement?.title ?: ""
        // Only builds the action; the info button's click listener navigates with whatever value
        // is stored here at click time.
        elementInfo = SessionFragmentDirections.actionElementInfo(
          activityTemplateId,
          infoTitle,
          infoDescription,
          elementTitle,
          infoMediaType ?: "",
          imageUrl,
          streamUrl,
          localUrl,
          thumbnailUrl
        )
      } else {
        elementInfo = null
      }
      // INVISIBLE keeps the title's space in the layout, while the rounds label below collapses
      // with GONE.
      viewSetTextView.visibility =
        if (unspecifiedSet) View.INVISIBLE else View.VISIBLE
      viewSetRoundsTextView.visibility =
        if (roundTitle.isNullOrBlank()) View.GONE else View.VISIBLE
      infoButton.visibility = if (hasInfo) View.VISIBLE else View.GONE
      // The overlay disappears only when there is neither a set title nor info to show.
      viewSetOverlay.visibility =
        if (unspecifiedSet && !hasInfo) View.GONE else View.VISIBLE

      if (setTitle == null) {
        getString(R.string.session_set_default)
      }
      viewSetTextView.text = setTitle

      viewSetRoundsTextView.text = roundTitle
    }
  }

  /**
   * One instance for the fragment's life; setupEventHandlers unregisters it before registering so
   * repeated setups never attach it twice.
   */
  private val pageChangeCallback: PageChangeCallback = PageChangeCallback()
  private val playbackReceiver = PlaybackReceiver()

  private lateinit var viewModel: SessionViewModel
  lateinit var viewAdapter: SessionPagerAdapter
  lateinit var viewPager: ViewPager2

  private lateinit var exoPlayer: ExoPlayer

  private val args: SessionFragmentArgs by navArgs()

  lateinit var viewBinding: FragmentSessionPagerBinding

  lateinit var viewIndicator: ProgressBar
  private lateinit var viewSetOverlay: LinearLayout
  private lateinit var viewSetTextView: TextView
  private lateinit var viewSetRoundsTextView: TextView
  private lateinit var infoButton: ImageButton

  /**
   * Cleared in onSaveInstanceState and set again in onResume; onDestroyView uses it to tell a
   * state save apart from leaving the session.
   */
  private var isActive = true
  /**
   * Copied from the view model when the view is created.
   */
  var startPageIndex = -1
  /**
   * Null means the current page has no info; the info button then does nothing.
   */
  private var elementInfo: NavDirections? = null

  val sessionManager: OGSessionManager
    get() = viewModel.sessionManager

  override fun getViewModelValue(): SessionViewModel = viewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val appComponent = (OGApplication.ogComponent as AppComponent)
    viewModel = appComponent.workoutSessionViewModelProvider.get()
    exoPlayer = SimpleExoPlayer.Builder(appComponent.context).build()
    viewBinding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_session_pager,
      container,
      false
    )
    // Every resumed emission rebuilds the adapter and reloads the session through
    // setupEventHandlers.
    sessionManager.resumed.observe(viewLifecycleOwner, {
      setupEventHandlers(it)
    })
    observeSessionStatus()
    startPageIndex = viewModel.startPageIndex
    // Only a saved page beyond the first marks a resume as pending.
    if (startPageIndex > 0) {
      resumePending = true
    }
    val playbackIntentFilter = IntentFilter()
    playbackIntentFilter.addAction("com.running.android.SESSION_BACKGROUND_SUSPENDED")
    // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app; the receiver is
    // unregistered in onDestroyView.
    activity?.let { ContextCompat.registerReceiver(it, playbackReceiver, playbackIntentFilter, ContextCompat.RECEIVER_NOT_EXPORTED) }
    return viewBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    activity?.unregisterReceiver(playbackReceiver)
    // The player lives only as long as the view; the next onCreateView builds a new one.
    exoPlayer.release()
    // Skipped after onSaveInstanceState, so a view torn down for a state save keeps the running
    // session.
    if (isActive) {
      val serviceIntent = Intent(context, OGSessionService::class.java)
      context?.stopService(serviceIntent)
      // Reset the shared session state so the next session starts clean
      val sessionViewModel = viewModel
      val manager = sessionViewModel.sessionManager
      // LiveData values are posted and land later on the main thread, while the plain fields below
      // change immediately.
      manager.elements.postValue(null)
      manager.resumePrompt.postValue(false)
      manager.resumed.postValue(false)
      manager.status.postValue(OGSessionManager.Status.LOADING)
      manager.session = null
      manager.sessionInstance = null
      manager.elementList = null
      manager.progress = null
      sessionViewModel.startPageIndex = 0
      sessionViewModel.isNewSession = true
      // A fresh map drops all element states of the finished session.
      sessionViewModel.elementStates = ConcurrentHashMap()
    }
  }

  override fun onStart() {
    super.onStart()
    AnalyticsTracker.trackScreen(
      "session-started",
      mapOf(("session" to (args.sessionId ?: "")))
    )
  }

  override fun next() {
    // Posting defers the step until the pager has handled pending work, and currentItem is read at
    // that time.
    viewPager.post {
      viewPager.currentItem = viewPager.currentItem + 1
    }
  }

  override fun onResume() {
    super.onResume()
    isActive = true
    activity?.window?.decorView?.systemUiVisibility =
      View.SYSTEM_UI_FLAG_FULLSCREEN
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Cleared before the state is saved so the following onDestroyView keeps the session state.
    isActive = false
    super.onSaveInstanceState(outState)
  }

  override suspend fun updateVariableInstance(
    variableName: String,
    stringValue: String?,
    numberValue: Double?,
    booleanValue: Boolean?,
    dateValue: ZonedDateTime?,
    advance: Boolean
  ) {
    // The whole update runs on the main thread; requireContext throws if the fragment is no longer
    // attached.
    withContext(Dispatchers.Main) {
      val context = requireContext()
      val instanceId = sessionManager.sessionInstance?.objectId
      // Without an instance id the write is skipped, but evaluation and the optional advance still
      // happen.
      if (!instanceId.isNullOrBlank()) {
        sessionManager.repository.updateInstance(
          context,
          instanceId,
          variableName,
          stringValue,
          numberValue,
          booleanValue,
          dateValue
        )
      }
      sessionManager.evaluate()
      advanceNextIfNeeded(advance)
    }
  }

  /**
   * Re-evaluates without writing a variable, then advances when asked; runs in the fragment's
   * lifecycle scope.
   */
  fun evaluate(advance: Boolean) {
    lifecycleScope.launch {
      sessionManager.evaluate()
      advanceNextIfNeeded(advance)
    }
  }

  private suspend fun advanceNextIfNeeded(advance: Boolean) {
    if (advance) {
      withContext(Dispatchers.Main) {
        next()
      }
    }
  }

  /**
   * Queues a mindfulness record ending now and reaching back by duration, read as milliseconds:
   * 90000.0 places the start 90 s earlier. A null duration gives a zero-length span.
   */
  override fun updateSummary(
    restingHeartRate: String?,
    averageHeartRate: String?,
    duration: Double?
  ) {
    sessionManager.run {
      val millis = duration?.toLong() ?: 0L
      val endDate = ZonedDateTime.now()
      // The start is expressed in UTC while the end keeps the system zone.
      val startDate = endDate.toInstant().minusMillis(millis).atZone(ZoneId.of("Z"))
      val syncType = OGSyncType.HealthMindfulnessDuration.value
      val recordId = UUID.randomUUID().toString()
      val record = MindfulnessRecord()
      record.objectId = recordId
      record.owner = OGUser.currentUserId
      record.type = syncType
      record.source = "pacer"
      record.sourceId = UUID.randomUUID().toString()
      record.sourceName = "Pacer"
      record.startDate = startDate
      record.endDate = endDate
      // The key joins restingHeartRate and the sync type, so a later call with the same value
      // replaces the queued record.
      val recordQueueKey = "$restingHeartRate:$syncType"
      recordQueue[recordQueueKey] = record
    }
  }

  /**
   * Only reports an analytics event; nothing is stored in the session.
   */
  override fun addNote(title: String, type: String, sessionElementId: String) {
    AnalyticsTracker.trackEvent(
      "session-element-viewed",
      mapOf(
        ("title" to title), ("type" to type),
        ("sessionElementId" to sessionElementId)
      )
    )
  }

  override fun addActivityLogs(logs: List<OGActivityLog>) {
    sessionManager.addActivityLogs(logs)
  }

  override fun complete() {
    // Swiping is blocked so the page cannot change while completion is in progress.
    viewPager.isUserInputEnabled = false
    lifecycleScope.launch(Dispatchers.IO) {
      val sessionId = sessionManager.session?.objectId
      val sessionTitle = sessionManager.session?.title
      // Completion runs on the IO dispatcher; navigation is switched back to the main thread.
      val sessionCompleteId = sessionManager.complete()
      withContext(Dispatchers.Main) {
        val action = SessionFragmentDirections.actionSYKWithPrefill(
          sessionCompleteId,
          sessionId,
          sessionTitle
        )
        NavigationUtil.safeNavigate(findNavController(), action)
      }
    }
  }

  /**
   * Builds the pager adapter and wires observers and click handlers; it is called on each resumed
   * emission, so every registration clears earlier ones first.
   */
  private fun setupEventHandlers(isResumed: Boolean) {
    viewAdapter = SessionPagerAdapter(
      exoPlayer,
      childFragmentManager,
      lifecycle,
      isResumed
    )
    // A weak reference keeps the adapter from holding the fragment strongly.
    viewAdapter.listener = WeakReference(this)
    sessionManager.progress?.let { progress ->
      viewAdapter.progressId = progress.objectId
    }

    viewPager = viewBinding.sessionViewPager
    // One page on each side of the current page stays created.
    viewPager.offscreenPageLimit = 1
    viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
    viewPager.registerOnPageChangeCallback(pageChangeCallback)
    viewPager.adapter = viewAdapter
    viewIndicator = viewBinding.sessionColorIndicator
    viewSetOverlay = viewBinding.sessionSetOverlay
    viewSetTextView = viewBinding.sessionSetTextView
    viewSetRoundsTextView = viewBinding.sessionSetRoundsTextView
    infoButton = viewBinding.sessionSetInfoButton
    infoButton.setOnClickListener {
      elementInfo?.let {
        NavigationUtil.safeNavigate(findNavController(), it)
      }
    }

    val statusObserver = Observer<OGSessionManager.Status> { status ->
      when (status) {
        OGSessionManager.Status.LOADING,
        OGSessionManager.Status.RUNNING ->
          viewBinding.sessionRetryButton.visibility = View.GONE
        OGSessionManager.Status.ERROR ->
          viewBinding.sessionRetryButton.visibility = View.VISIBLE
      }
    }
    // Clears every status observer this owner has, so repeated setups leave exactly the two
    // observers added below.
    sessionManager.status.removeObservers(viewLifecycleOwner)
    sessionManager.status.observe(viewLifecycleOwner, statusObserver)
    // The loading label and spinner, and the error message.
    sessionManager.status.observe(viewLifecycleOwner, SessionEventHandler(this, 4))

    // Each new element list also refreshes every page in the adapter.
    val elementsObserver = Observer<List<OGElement>?> {
      MultiCallback(this, 6).onChanged(it)
      viewAdapter.notifyDataSetChanged()
    }
    val sessionId = args.sessionId ?: ""
    val resourceId = args.resourceId
    viewBinding.sessionRetryButton.setOnClickListener {
      sessionManager.loadSession(sessionId, resourceId)
    }
    val sm = viewModel.sessionManager
    sm.elements.removeObservers(viewLifecycleOwner)
    sm.elements.observe(viewLifecycleOwner, elementsObserver)
    // Each setup starts a fresh load; the retry button repeats it with the same ids.
    sm.loadSession(sessionId, resourceId)
  }

  private fun observeSessionStatus() {
    // Shows the resume snackbar whenever the manager posts a resume prompt.
    sessionManager.resumePrompt.observe(viewLifecycleOwner, {
      showResumePrompt(it)
    })
  }

  /**
   * Offers to resume saved progress; the prompt flag is cleared after 5000 ms whether or not the
   * user answers.
   */
  fun showResumePrompt(resumePrompt: Boolean) {
    if (resumePrompt) {
      val appCompatActivity = activity as? AppCompatActivity
      if (appCompatActivity != null) {
        appCompatActivity.showSnackbar(
          R.id.sessionActivityTop,
          "Would you like to resume from where you left off?",
          true,
          null,
          "Resume",
          5000,
          true,
          {
            val manager = sessionManager
            // Apply locally saved element data before jumping to the saved page
            if (manager.compactElements != null) {
              val adapter = manager.moshi.adapter(OGElement::class.java)
              val elements = manager.elements.value?.map { element ->
                val compactElement = manager.compactElements
                  ?.firstOrNull { it.elementId == element.objectId }
                if (compactElement?.data != null) {
                  adapter.fromJson(compactElement.data!!) ?: element
                } else {
                  element
                }
              }
              manager.elements.postValue(elements)
            }
            // Jumps to the saved page index, or the first page when no progress exists.
            viewPager.setCurrentItem(sessionManager.progress?.pageIndex ?: 0, true)
            sessionManager.resumed.postValue(true)
          }
        )
      }
      // Uses the same 5000 ms figure as the snackbar; the task runs on the Timer's background
      // thread.
      Timer().schedule(ResumePromptTask(this), 5000L)
    }
  }

  var resumePending = false

  /**
   * Runs on a Timer thread, so it posts the value instead of setting it directly.
   */
  class ResumePromptTask(
    private val fragment: SessionFragment
  ) : TimerTask() {

    override fun run() {
      fragment.sessionManager.resumePrompt.postValue(false)
    }
  }
}
