/*
 * Holds the state of the community screens: a paged feed, a paged list of replies for one post or
 * question, the current share URL, draft attachments for replies and shares, and one-shot events
 * for edits, deletions, reports and blocks. Each action runs on the IO dispatcher and calls the
 * repository. It then either invalidates the paged sources so they reload, or emits an index-based
 * update for the screen to apply. The detail sources report the loaded post or question through
 * callbacks set in init, and these feed post, question and onEntityUpdated. The pendingUpdate flag
 * joins the two paths: it is set when a comment or answer change has no list index, and the next
 * detail load clears it.
 */
package life.ongo.android.app.viewmodels

import android.graphics.Bitmap
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import dagger.internal.Factory
import entities.CommunityEntity
import livedata.update
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import javax.inject.Provider
import life.ongo.android.app.datasources.community.CommunityEntityParams
import life.ongo.android.app.datasources.community.CommunityFeedDataSource
import life.ongo.android.app.datasources.community.CommunityPostDetailDataSourceFactory
import life.ongo.android.app.datasources.community.CommunityQuestionDetailDataSourceFactory
import life.ongo.android.app.datasources.community.CommunityRemoteDataSource
import life.ongo.android.app.datasources.community.CommunityTopicsDataSource
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.community.OGCommunity
import life.ongo.android.app.models.api.community.OGCommunityAnswer
import life.ongo.android.app.models.api.community.OGCommunityComment
import life.ongo.android.app.models.api.community.OGCommunityPost
import life.ongo.android.app.models.api.community.OGCommunityQuestion
import life.ongo.android.app.models.api.share.OGShare
import life.ongo.android.app.models.local.community.CommunityEntityType
import life.ongo.android.app.repositories.OGCommunityRepository
import life.ongo.android.app.utils.CommunityLiveData
import prefs.PrefsUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The three data source factories are kept so their current dataSource can be invalidated later,
 * which makes the matching LiveData list rebuild from a fresh source.
 */
class CommunityViewModel(
    val communityFeedDataSourceFactory: CommunityFeedDataSource,
    val communityPostDetailDataSourceFactory: CommunityPostDetailDataSourceFactory,
    val communityQuestionDetailDataSourceFactory: CommunityQuestionDetailDataSourceFactory,
    val communityRepository: OGCommunityRepository,
    val communityPrefs: PrefsUtil
) : ViewModel() {

    /**
     * Set by getShareUrl, and set to null when the repository returns no share.
     */
    val shareUrl: MutableLiveData<String?> = MutableLiveData(null)

    // Detail
    val post = MutableLiveData<OGCommunityPost>()
    val question = MutableLiveData<OGCommunityQuestion>()

    // Config
    private val feedConfig =
        PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(25)
            .build()
    /**
     * Shared by the post and question detail lists: pages of 25 items and no placeholders, so the
     * list size grows only as pages arrive.
     */
    val detailConfig =
        PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(25)
            .build()

    // Loading
    val loading = communityRepository.isLoading

    /**
     * The detail factories call these lambdas when they load an entity. A post or question is
     * published to its own LiveData, and every entity, even one of another type, also goes to
     * onEntityUpdated.
     */
    init {
        communityPostDetailDataSourceFactory.setPostUpdate { entity -> (entity as? OGCommunityPost)?.let { post.postValue(it) }; onEntityUpdated(entity) }
        communityQuestionDetailDataSourceFactory.setQuestionUpdate { entity -> (entity as? OGCommunityQuestion)?.let { question.postValue(it) }; onEntityUpdated(entity) }
    }

    // Lists
    val feedList: LiveData<PagedList<CommunityEntity>> =
        LivePagedListBuilder(communityFeedDataSourceFactory, feedConfig).build()
    val postDetailList: LiveData<PagedList<CommunityEntity>> =
        LivePagedListBuilder(communityPostDetailDataSourceFactory, detailConfig).build()
    /**
     * Question and post replies are paged separately, and entityDetails picks between the two
     * lists below. Any detailType other than QUESTION, null included, selects the post list.
     */
    val questionDetailList: LiveData<PagedList<CommunityEntity>> =
        LivePagedListBuilder(communityQuestionDetailDataSourceFactory, detailConfig).build()

    // Types
    val detailType = MutableLiveData<CommunityEntityType?>()

    // The replies of the shown post or question
    val entityDetails: LiveData<PagedList<CommunityEntity>> =
        detailType.switchMap { if (it == CommunityEntityType.QUESTION) questionDetailList else postDetailList }

    /**
     * Draft attachment for a reply, kept as four separate fields that clearReplyAttachment resets
     * together.
     */
    val replyAttachmentType: MutableLiveData<String?> = MutableLiveData(null)
    val replyAttachmentUri: MutableLiveData<String?> = MutableLiveData(null)
    val replyAttachmentSize: MutableLiveData<Long?> = MutableLiveData(null)
    val replyAttachmentBitmap: MutableLiveData<Bitmap?> = MutableLiveData(null)

    // State
    val shareAttachmentType = MutableLiveData<String?>(null)
    /**
     * Draft attachment for a share, reset as a group by clearShareAttachment.
     */
    val shareAttachmentUri = MutableLiveData<String?>(null)
    val shareAttachmentSize = MutableLiveData<Long?>(null)
    val shareAttachmentBitmap = MutableLiveData<Bitmap?>(null)

    // Update
    val entityUpdate = CommunityLiveData<Triple<Int?, Int?, CommunityEntity?>>()
    /**
     * The first value is an opaque key that onEntityUpdated keeps as it is; only the entity half
     * is replaced when a pending reload finishes.
     */
    val entityWithComments =
        CommunityLiveData<Pair<Any?, CommunityEntity?>>()
    /**
     * Set only on the no-index COMMENT and ANSWER paths of deleteEntity and editEntity.
     * onEntityUpdated clears it, so just one detail load after each set republishes
     * entityWithComments.
     */
    var pendingUpdate = AtomicBoolean(false)

    // Block
    val blockedUser = CommunityLiveData<Pair<OGUser, CommunityEntityType>>()

    // Deleted
    val deletedEntity = CommunityLiveData<CommunityEntityType>()

    // Reported
    val reportedEntity = CommunityLiveData<CommunityEntityType>()

    // Community
    val myCommunities = MutableLiveData<List<OGCommunity>?>()

    /**
     * Invalidates both the feed and the detail sources so content from the blocked user drops out
     * on reload. The event is emitted only after the repository call returns.
     */
    fun blockUser(user: OGUser, type: CommunityEntityType) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.blockUser(user.objectId)
            invalidateFeedSource()
            invalidateDetailSources()
            blockedUser.update(Pair(user, type))
        }
    }

    /**
     * POST and QUESTION reload the feed and the details. COMMENT and ANSWER use the index path
     * when index is given: a triple of index, indexEntity and a null entity. Without an index they
     * mark pendingUpdate and reload the details. deletedEntity fires for every type, including
     * those the when ignores.
     */
    fun deleteEntity(
        entityId: String,
        type: CommunityEntityType,
        params: Bundle?,
        indexEntity: Int?,
        index: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.deleteEntity(entityId, type, params)
            when (type) {
                CommunityEntityType.POST -> {
                    invalidateFeedSource()
                    invalidateDetailSources()
                }
                CommunityEntityType.QUESTION -> {
                    invalidateFeedSource()
                    invalidateDetailSources()
                }
                CommunityEntityType.COMMENT -> {
                    // The flag is set before invalidating, so the callback from the reload sees
                    // it.
                    if (index == null) {
                        pendingUpdate.set(true)
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, null))
                    }
                }
                CommunityEntityType.ANSWER -> {
                    if (index == null) {
                        pendingUpdate.set(true)
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, null))
                    }
                }
                else -> {}
            }
            // Deleted
            deletedEntity.update(type)
        }
    }

    /**
     * Same branching as deleteEntity, except the index path carries the edited entity and no
     * separate event is emitted.
     */
    fun editEntity(
        entityId: String,
        type: CommunityEntityType,
        body: Any?,
        entity: CommunityEntity?,
        indexEntity: Int?,
        index: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.editEntity(entityId, type, body)
            when (type) {
                CommunityEntityType.POST -> {
                    invalidateFeedSource()
                    invalidateDetailSources()
                }
                CommunityEntityType.QUESTION -> {
                    invalidateFeedSource()
                    invalidateDetailSources()
                }
                CommunityEntityType.COMMENT -> {
                    if (index == null) {
                        pendingUpdate.set(true)
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, entity))
                    }
                }
                CommunityEntityType.ANSWER -> {
                    if (index == null) {
                        pendingUpdate.set(true)
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, entity))
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Only POST uses the post share endpoint; every other type, COMMENT and ANSWER included, goes
     * to the question endpoint.
     */
    fun getShareUrl(entityId: String, type: CommunityEntityType) {
        viewModelScope.launch(Dispatchers.IO) {
            val share: OGShare? = if (type == CommunityEntityType.POST) {
                communityRepository.getPostShareUrl(entityId)
            } else {
                communityRepository.getQuestionShareUrl(entityId)
            }
            shareUrl.update(share?.url)
        }
    }

    /**
     * Only calls the repository. No list is invalidated and no event is emitted, so the screen
     * must show the change itself. The same holds for unlikeEntity.
     */
    fun likeEntity(entityId: String, type: CommunityEntityType) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.likeEntity(entityId, type)
        }
    }

    fun loadMyCommunity() {
        // A null or empty list starts a fetch, and a non-empty one is kept. For example, a
        // previous result of zero communities is fetched again on the next call.
        if (!myCommunities.value.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            myCommunities.postValue(communityRepository.fetchMyCommunities())
        }
    }

    /**
     * The same id returns early, so reopening the shown post does not reload it. The check runs on
     * the caller's thread before the coroutine starts.
     */
    fun loadPost(postId: String) {
        if (communityPostDetailDataSourceFactory.params.entityObjId == postId) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Params are set before invalidating so the next source the factory builds reads the
            // new id. The same holds in loadQuestion.
            communityPostDetailDataSourceFactory.params = CommunityEntityParams(postId)
            communityPostDetailDataSourceFactory.dataSource?.invalidate()
            detailType.update(CommunityEntityType.POST)
        }
    }

    fun loadQuestion(questionId: String) {
        if (communityQuestionDetailDataSourceFactory.params.entityObjId == questionId) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            communityQuestionDetailDataSourceFactory.params = CommunityEntityParams(questionId)
            communityQuestionDetailDataSourceFactory.dataSource?.invalidate()
            detailType.update(CommunityEntityType.QUESTION)
        }
    }

    /**
     * Unlike delete and edit, a reported POST or QUESTION reloads only the feed, and the no-index
     * COMMENT or ANSWER path does not set pendingUpdate. reportedEntity fires for every type.
     */
    fun reportEntity(
        entityId: String,
        type: CommunityEntityType,
        reason: String,
        entity: CommunityEntity?,
        indexEntity: Int?,
        index: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.reportEntity(entityId, type, reason)
            when (type) {
                CommunityEntityType.POST -> {
                    invalidateFeedSource()
                }
                CommunityEntityType.QUESTION -> {
                    invalidateFeedSource()
                }
                CommunityEntityType.COMMENT -> {
                    if (index == null) {
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, entity))
                    }
                }
                CommunityEntityType.ANSWER -> {
                    if (index == null) {
                        invalidateDetailSources()
                    } else {
                        entityUpdate.update(Triple(index, indexEntity, entity))
                    }
                }
                else -> {}
            }
            reportedEntity.update(type)
        }
    }

    fun unlikeEntity(entityId: String, type: CommunityEntityType) {
        viewModelScope.launch(Dispatchers.IO) {
            communityRepository.unlikeEntity(entityId, type)
        }
    }

    /**
     * Called from the detail callbacks with the freshly loaded post or question.
     */
    fun onEntityUpdated(entity: CommunityEntity?) {
        // getAndSet clears the flag atomically, so later loads are ignored until a new delete or
        // edit sets it again.
        if (pendingUpdate.getAndSet(false)) {
            // The flag is already cleared here, so a pending update that finds no
            // entityWithComments value is dropped.
            if (entityWithComments.value == null) {
                return
            }
            val order = entityWithComments.value!!.first
            // Keep only a short preview of the nested comments or answers
            entity?.let {
                // takeLast(3) keeps the newest three by position. For example, five comments keep
                // the items at indexes 2, 3 and 4, and two comments are kept unchanged.
                if (it is OGCommunityPost) {
                    it.comments = it.comments?.takeLast(3) as? MutableList<OGCommunityComment>
                }
                if (it is OGCommunityQuestion) {
                    it.answers = it.answers?.takeLast(3) as? MutableList<OGCommunityAnswer>
                }
            }
            // Republishes with the previous key and the trimmed entity, which may be null.
            entityWithComments.update(Pair(order, entity))
        }
    }

    /**
     * refresh reloads both detail lists, and reload reloads only the feed.
     */
    fun refresh() {
        invalidateDetailSources()
    }

    /** Reloads the feed from its first page. */
    fun reload() {
        invalidateFeedSource()
    }

    /**
     * Resets the four share draft fields together, so no stale part is left behind.
     */
    fun clearShareAttachment() {
        shareAttachmentType.update(null)
        shareAttachmentUri.update(null)
        shareAttachmentSize.update(null)
        shareAttachmentBitmap.update(null)
    }

    fun clearReplyAttachment() {
        replyAttachmentType.update(null)
        replyAttachmentUri.update(null)
        replyAttachmentSize.update(null)
        replyAttachmentBitmap.update(null)
    }

    /**
     * A factory that has not built a source yet has a null dataSource and is skipped.
     */
    fun invalidateDetailSources() {
        communityPostDetailDataSourceFactory.dataSource?.invalidate()
        communityQuestionDetailDataSourceFactory.dataSource?.invalidate()
    }

    fun invalidateFeedSource() {
        communityFeedDataSourceFactory.dataSource?.invalidate()
    }
}

/**
 * Only the feed and repository providers are used. Each get() builds new post and question detail
 * factories around one shared repository instance, together with a new PrefsUtil.
 */
class CommunityViewModelFactory(
    val communityRemoteDataSourceProvider: Provider<CommunityRemoteDataSource>,
    val communityFeedDataSourceProvider: Provider<CommunityFeedDataSource>,
    val communityTopicsDataSourceProvider: Provider<CommunityTopicsDataSource>,
    val communityRepositoryProvider: Provider<OGCommunityRepository>
) : Factory<CommunityViewModel> {
    override fun get(): CommunityViewModel {
        val repository = communityRepositoryProvider.get()
        return CommunityViewModel(
            communityFeedDataSourceProvider.get(), CommunityPostDetailDataSourceFactory(repository),
            CommunityQuestionDetailDataSourceFactory(repository), repository, PrefsUtil()
        )
    }
}
