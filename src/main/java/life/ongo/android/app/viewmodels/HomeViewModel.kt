package life.ongo.android.app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import life.ongo.android.app.models.local.HomeCardsPresenter
import life.ongo.android.app.repositories.OGHomeRepository
import logging.Logger

/**
 * The home screen's cards.
 */
class HomeViewModel(private val homeRepository: OGHomeRepository) : ViewModel() {

    /** The last cards loaded; stays as it was when a load fails. */
    @JvmField
    val cards = MutableLiveData<HomeCardsPresenter?>()

    /** Loads the cards from the server off the main thread. */
    fun loadCards() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                cards.postValue(homeRepository.getHomeCards())
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }
}
