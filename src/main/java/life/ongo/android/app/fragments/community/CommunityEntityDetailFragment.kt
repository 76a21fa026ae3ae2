/*
 * Shows one community post or question, picked by the navigation arguments, with its replies in a
 * list and a composer for replying with text or a picked photo or video. onCreateView gets the
 * view model, wires every observer and click handler, then calls loadEntity, which works out the
 * entity type and asks the view model to load it. The post and question observers bind only the
 * entity whose id matches the arguments. A picked file goes through onActivityResult, which reads
 * its size and has Glide decode a bitmap into ImageLoadTarget. That target stores the attachment
 * in the view model and enables submit. The clipboard listener added in onCreateView is removed in
 * onDestroyView.
 */
package life.ongo.android.app.fragments.community

import adapters.EntityDetailAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.running.android.R
import databinding.FragmentCommunityEntityDetailBinding
import app.di.AppComponent
import app.click.ActionClickListener
import app.click.RoutedClickListener
import app.dispatch.ActionCallback
import app.dispatch.SwitchCallback
import app.listeners.SessionEventHandler
import androidx.lifecycle.map
import app.listeners.ObserverDispatcher
import imageloading.loadImage
import kohii.v1.core.MemoryMode
import kohii.v1.exoplayer.Kohii
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import life.ongo.android.app.OGApplication
import life.ongo.android.app.activities.OGActivity
import life.ongo.android.app.extensions.SnackbarIcon
import life.ongo.android.app.extensions.defaultNavOptions
import life.ongo.android.app.extensions.hasContent
import life.ongo.android.app.extensions.hideKeyboard
import life.ongo.android.app.extensions.showSnackbar
import life.ongo.android.app.managers.ReviewManager
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.utils.ClipboardUtil
import livedata.update
import logging.Logger

class CommunityEntityDetailFragment : CommunityBaseFragment(), TextWatcher, ClipboardUtil.ClipboardListener {

  lateinit var binding: FragmentCommunityEntityDetailBinding
  /**
   * Created with the fragment rather than its view, so its current list outlives a view rebuild,
   * and the loading observer checks that list for emptiness.
   */
  val adapter = EntityDetailAdapter(this, this)
  lateinit var manager: ReviewManager
  lateinit var clipboardUtil: ClipboardUtil

  /**
   * Supplies entityId and the raw type string that resolveUriType starts from.
   */
  private val navArgs: CommunityEntityDetailFragmentArgs by navArgs()
  val args = navArgs<CommunityEntityDetailFragmentArgs>()

  override fun shareEntity(id: String, type: CommunityEntityType) {
    viewModel.getShareUrl(id, type)
    // Each call replaces the previous share's observer. The null check skips the reset below, so
    // only a fresh URL opens the chooser.
    viewModel.shareUrl.removeObservers(viewLifecycleOwner)
    viewModel.shareUrl.observe(viewLifecycleOwner) { shareUrl ->
      shareUrl?.let {
        val context = requireContext()
        val sendIntent = Intent().apply {
          action = Intent.ACTION_SEND
          addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
          this.type = "text/plain"
          putExtra(Intent.EXTRA_TEXT, shareUrl)
        }
        var chooserIntent = Intent.createChooser(sendIntent, null)
        // Assigning flags replaces any flags the chooser already had with just these two.
        chooserIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP.or(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooserIntent)
        viewModel.shareUrl.update(null)
      }
    }
  }

  override fun openVideo(entityId: String, videoUrl: String?) {
    val args = bundleOf("entityId" to entityId, "videoUrl" to videoUrl)
    findNavController().navigate(R.id.communityVideoFragment, args)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Codes 2 and 3 are the ones ImageLoadTarget turns into photo and video. Other codes, a
    // cancelled pick and a null intent are ignored.
    if ((requestCode == 2 || requestCode == 3) && resultCode == Activity.RESULT_OK && data != null) {
      data.data?.let {
        // A LongRef lets the cursor lambda write the size and the Glide target read it later. It
        // stays 0 when the query returns null.
        val size = Ref.LongRef()
        requireContext().contentResolver.query(it,null, null, null, null)?.use { cursor ->
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            // Only the first row is read, since the URI names one file.
            cursor.moveToFirst()
            size.element = cursor.getLong(sizeIndex)
        }
        // For code 3 the bitmap is a frame that Glide decodes from the video.
        Glide.with(requireContext())
            .asBitmap()
            .load(it)
            .into(
                ImageLoadTarget(
                    requestCode,
                    this@CommunityEntityDetailFragment,
                    it,
                    size
                )
            )
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Fetched on every view creation, before any observer below is attached to it.
    viewModel = (OGApplication.ogComponent as AppComponent).communityViewModelProvider.get()
    manager = ReviewManager(requireContext())
    clipboardUtil = ClipboardUtil(requireContext(), this@CommunityEntityDetailFragment)
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_entity_detail, container, false)
    binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }
    binding.communityEntityDetailRecyclerView.apply {
      setHasFixedSize(false)
      layoutManager = LinearLayoutManager(context)
      adapter = this@CommunityEntityDetailFragment.adapter
      setBackgroundColor(context.getColor(R.color.onboardingBackground))
      overScrollMode = View.OVER_SCROLL_NEVER
    }
    binding.avatar.apply {
      clipToOutline = true
      loadImage(OGUser.currentUser?.avatarUrlWithFallback)
    }
    // The fragment is its own TextWatcher, and only afterTextChanged does any work.
    binding.commentInput.addTextChangedListener(this)
    binding.communityImage.setOnClickListener(RoutedClickListener(this, 4))
    binding.menuButton.setOnClickListener {
      // The options of the shown post or question, as its row in the feed offers them.
      val question = viewModel.question.value?.takeIf { resolveUriType() == "question" }
      val post = viewModel.post.value?.takeIf { resolveUriType() == "newsfeed-story" }
      val owner = question?.owner ?: post?.owner
      // The bundle is built only when the current user owns the entity. It carries the question
      // title and the question description or post text. For someone else's post it is null.
      val bundle = if (owner?.objectId == OGUser.currentUserId) bundleOf("questionTitle" to question?.title, "textDescription" to (question?.description ?: post?.text)) else null
      // The type is QUESTION only when a question resolved, otherwise POST, even when neither
      // value is loaded.
      showEntityOptions(navArgs.entityId, if (question != null) CommunityEntityType.QUESTION else CommunityEntityType.POST, owner, bundle, question ?: post, null, null, null)
    }
    // For a post with id 42 this copies "<custom_scheme>://newsfeed-story/42", using the resolved
    // type as the host.
    binding.copyLinkButton.setOnClickListener { clipboardUtil.copyToClipboard("${getString(R.string.custom_scheme)}://${resolveUriType()}/${navArgs.entityId}") }
    binding.submitButton.setOnClickListener {
      // The click handler runs first, then the input is cleared. Clearing fires afterTextChanged,
      // which disables submit unless binding.hasImage is true.
      lifecycleScope.launch {
        ActionClickListener(this@CommunityEntityDetailFragment, 4).onClick(it)
        binding.commentInput.clearComposingText()
        binding.commentInput.text.clear()
        clipboardUtil?.let {
          clipboardUtil?.clearAllClip()
        }
      }
    }
    viewModel.loading.observe(viewLifecycleOwner, ObserverDispatcher(this, 5))
    // List and spinner switch only while the adapter is empty, so a refresh over content already
    // shown keeps the list visible.
    viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
      if (adapter.currentList.isEmpty()) {
        binding.communityEntityDetailRecyclerView.isVisible = !isLoading
        binding.loadingIndicator.isVisible = isLoading
      }
    }
    // This list and a question's featured answers feed the same adapter, so whichever arrives last
    // is what shows.
    viewModel.entityDetails.observe(viewLifecycleOwner) { details ->
      adapter.submitList(details)
    }
    viewModel.postDetailList.observe(viewLifecycleOwner, ActionCallback(this, 3))
    viewModel.questionDetailList.observe(viewLifecycleOwner, SessionEventHandler(this, 2))
    // A post is answered with comments, a question with answers.
    viewModel.detailType.map { when (it) { CommunityEntityType.POST -> CommunityEntityType.COMMENT; CommunityEntityType.QUESTION -> CommunityEntityType.ANSWER; else -> null } }
      .observe(viewLifecycleOwner, SwitchCallback(this, 4))
    // The view model is shared, so it may still hold the post or question shown before this one.
    viewModel.post.observe(viewLifecycleOwner) { post ->
      if (post.objectId != navArgs.entityId) return@observe
      binding.post = post
      binding.insight = post.shortBody
      // The first media item is the main one. With no media it is set to null so nothing from an
      // earlier binding stays.
      post.media?.firstOrNull()?.let {
        binding.mainMediaPost = it
      } ?: kotlin.run {
        binding.mainMediaPost = null
      }
      // A delay of 0 queues play on the view's message queue, so it runs after this observer
      // returns.
      binding.mediaPostSection.youtubePlayer.postDelayed({
        binding.mediaPostSection.youtubePlayer.player?.play()
      }, 0)
    }
    viewModel.question.observe(viewLifecycleOwner) { question ->
      if (question.objectId != navArgs.entityId) return@observe
      binding.question = question
      adapter.submitList(question.featuredAnswers)
    }
    loadEntity()
    // Added on each view creation and paired with the removal in onDestroyView, so listeners do
    // not pile up.
    clipboardUtil.clipboardManager.addPrimaryClipChangedListener(clipboardUtil.clipChangedListener)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clipboardUtil.clipboardManager.removePrimaryClipChangedListener(clipboardUtil.clipChangedListener)
  }

  // An "unknown" type is resolved from the deep link's host, then its path.
  private fun resolveUriType(): String? {
    val type = navArgs.type
    if (type == "unknown") {
      val host = activity?.intent?.data?.host
      Logger.log("URIHost: $host")
      if (host == "newsfeed-story" || host == "question") {
        return host
      } else {
        val path = activity?.intent?.data?.path
        Logger.log("URIPath: $path")
        // With type "unknown", host "app" and path "/post/42", this returns "newsfeed-story". An
        // unknown link that matches nothing returns "unknown" itself.
        if (path?.contains("post") == true) {
          return "newsfeed-story"
        }
        if (path?.contains("question") == true) {
          return "question"
        }
      }
    }
    return type
  }

  /** "newsfeed-story" or "question": what is shown and so what a reply becomes. */
  fun entityType() = resolveUriType()

  /** Loads the shown post or question again (app.listeners2.ActionCallback's pull-to-refresh). */
  fun refreshContent() {
    loadEntity()
  }

  private fun loadEntity() {
    val entityId = navArgs.entityId
    val type = resolveUriType()
    // Any other type loads nothing, and the loading state is left as it was.
    if (type == "newsfeed-story") {
      viewModel.loadPost(entityId)
    } else if (type == "question") {
      viewModel.loadQuestion(entityId)
    }
  }

  fun updateSubmitState() {
    val isEnabled = binding.commentInput.text?.toString()?.hasContent() ?: false
    // hasImage is nullable, so "== true" treats an unset value as no image. Text with content or
    // an image enables submit.
    binding.submitButton.isEnabled = isEnabled || binding.hasImage == true
  }

  override fun showLinkCopiedSnackbar() {
    (activity as? OGActivity)?.showSnackbar(
      R.id.ogActivityTop,
      "Link Copied.",
      false,
      SnackbarIcon.SUCCESS,
      duration = 5000,
      dismissible = true
    )
  }

  override fun afterTextChanged(s: Editable?) {
    updateSubmitState()
  }

  override fun beforeTextChanged(
    s: CharSequence?,
    start: Int,
    count: Int,
    after: Int
  ) {
  }

  override fun openUserProfile(userId: String?) {
    findNavController().navigate(
      R.id.action_communityEntityFragment_to_communityProfileFragment,
      Bundle().apply { putString("Arg : User Id", userId) },
      defaultNavOptions()
    )
  }

  override fun onEntityActionDone(type: CommunityEntityType) {
    // Only post and question actions leave the screen. Comment and answer actions keep it open.
    if (type == CommunityEntityType.POST || type == CommunityEntityType.QUESTION) {
      activity?.onBackPressed()
    }
  }

  override fun onPause() {
    super.onPause()
    // Hides the keyboard the comment input may have opened before the screen goes to the
    // background.
    hideKeyboard()
  }

  override fun onTextChanged(
    s: CharSequence?,
    start: Int,
    before: Int,
    count: Int
  ) {
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    (activity as? OGActivity)?.apply {
      setToolbarLogoVisible(false)
      setBottomNavigationVisible(false)
      setToolbarContainerVisible(true)
    }
    with(Kohii[this]) {
      // Registers the fragment with Kohii for video playback in automatic memory mode, with the
      // detail list as the bucket whose items it manages.
      register(
        this@CommunityEntityDetailFragment,
        memoryMode = MemoryMode.AUTO
      ).addBucket(binding.communityEntityDetailRecyclerView)
    }
  }

  /**
   * Holds the fragment strongly until Glide delivers or clears the bitmap.
   */
  class ImageLoadTarget(private val requestCode: Int,
                        private val fragment: CommunityEntityDetailFragment,
                        private val uri: Uri,
                        private val size: Ref.LongRef) : CustomTarget<Bitmap>() {
    /**
     * Left empty, so a bitmap already stored in the view model stays there.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
      // Any code other than 2 or 3 leaves everything unchanged.
      val category = when(requestCode){
        2 -> "og.photo"
        3 -> "og.video"
        else -> return
      }

      with(fragment.viewModel) {
        // Clearing first drops any earlier attachment before the new type, URI, size and bitmap
        // are set.
        clearReplyAttachment()
        replyAttachmentType.update(category)
        replyAttachmentUri.update(uri.toString())
        replyAttachmentSize.update(size.element)
        replyAttachmentBitmap.update(resource)
      }
      fragment.binding.communityImage.setImageBitmap(resource)
      fragment.binding.hasImage = true
      // Enabled directly, because picking an image fires no text change to run updateSubmitState.
      fragment.binding.submitButton.isEnabled = true
    }
  }

}
