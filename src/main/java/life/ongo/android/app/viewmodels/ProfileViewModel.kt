/*
 * Loads a user's profile head through the repository into dataChanges, then points the timeline
 * paging source at that user and invalidates it so pagedListDidChanges reloads. Profile loads,
 * blocks and reports run on Dispatchers.IO and hand results back with postValue. The volatile
 * requestedUserId lets only the latest profile request publish its head, while loadingChanges and
 * errorCallback bracket each load.
 */
package life.ongo.android.app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.datasources.profile.ProfileRemoteDataSource
import life.ongo.android.app.models.api.common.OGUser
import life.ongo.android.app.models.api.profile.OGProfileTimelineItem
import life.ongo.android.app.repositories.OGProfileRepository
import life.ongo.android.app.services.retrofit.UserProfileResponse
import life.ongo.android.app.utils.CommunityLiveData

/**
 * The profile on screen: its head, its paged timeline and the actions on its user. Loads may be
 * started from any thread; results are posted.
 */
class ProfileViewModel(
    private val profileRepository: OGProfileRepository,
    val timelineDataSourceFactory: ProfileRemoteDataSource
) : ViewModel() {

    /**
     * Pages of 20 timeline items with no placeholders, so the list only grows as pages arrive.
     */
    private val config =
        PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(20)
            .build()

    val dataChanges = MutableLiveData<UserProfileResponse?>()
    val pagedListDidChanges: LiveData<PagedList<OGProfileTimelineItem>> =
        LivePagedListBuilder(timelineDataSourceFactory, config).build()
    val errorCallback = MutableLiveData<String?>()
    val particleSyncedSignal = MutableLiveData<Boolean?>()
    val loadingChanges = MutableLiveData<Boolean?>()

    // The user whose profile was asked for last; an earlier load that answers later is dropped
    @Volatile
    private var requestedUserId: String? = null

    // Block: the user id and whether the server blocked it
    val blockResult = CommunityLiveData<Pair<String, Boolean>?>()

    fun loadCurrentUserProfile(refresh: Boolean) {
        val userId = OGUser.currentUserId ?: return
        loadUserProfile(userId, refresh)
    }

    /**
     * Without refresh, a profile already loaded for this user is kept as it is.
     */
    fun loadUserProfile(userId: String, refresh: Boolean) {
        // This reads dataChanges.value, which a postValue not yet delivered hasn't updated, so a
        // second load for the same user right after the first may still run.
        if (!refresh && dataChanges.value?.user?.objectId == userId) {
            return
        }
        // Set before launching, so an earlier request that answers later sees a different id at
        // its check.
        requestedUserId = userId
        loadingChanges.postValue(true)
        // Clears the previous error so it isn't shown during the new load.
        errorCallback.postValue(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val profile = profileRepository.getUserProfile(userId)
                // Example: load A, then B; if A answers after B was requested, A's profile is
                // dropped.
                if (userId != requestedUserId) return@launch
                dataChanges.postValue(profile)
                // The timeline is pointed at the user only after the head is posted; invalidating
                // the current data source makes the paged list build a new one for that user.
                timelineDataSourceFactory.setUserId(userId)
                timelineDataSourceFactory.dataSource?.invalidate()
            } catch (e: Exception) {
                errorCallback.postValue(e.message)
            } finally {
                loadingChanges.postValue(false)
            }
        }
    }

    fun blockUser(userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Any exception counts as not blocked, so the observer gets a result for the id either
            // way.
            val blocked = try {
                profileRepository.blockUser(userId)
            } catch (e: Exception) {
                false
            }
            blockResult.postValue(Pair(userId, blocked))
        }
    }

    fun reportUser(userId: String, reason: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A false answer becomes a fixed message; a successful report posts nothing.
                if (!profileRepository.reportUser(userId, reason)) {
                    errorCallback.postValue("The report could not be sent.")
                }
            } catch (e: Exception) {
                errorCallback.postValue(e.message)
            }
        }
    }
}
