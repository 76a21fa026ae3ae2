/*
 * Text watcher that copies whether the field holds text into the hasQuery live data of the
 * fragment's view model on each text change. The before and after callbacks are left empty.
 */
package life.ongo.android.app.fragments.settings;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.lifecycle.MutableLiveData;

import livedata.LiveDataUtils;

import life.ongo.android.app.viewmodels.PreviewTracksViewModel;

public final class PreviewTracksTextWatcher implements TextWatcher {
    public final PreviewTracksFragment fragment;

    public PreviewTracksTextWatcher(PreviewTracksFragment previewTracksFragment) {
        this.fragment = previewTracksFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // A null sequence counts as non-empty.
        boolean empty = false;
        if (charSequence != null) {
            empty = charSequence.length() == 0;
        }
        // The view model is fetched on every change instead of being cached, so it follows
        // whatever the fragment returns at that moment.
        PreviewTracksViewModel viewModel = this.fragment.getViewModel();
        MutableLiveData<Boolean> liveData = viewModel.hasQuery;
        // hasText is the inverse of empty: "" gives false and "a" gives true, and null also gives
        // true because empty stays false.
        boolean hasText = true;
        if (empty) {
            hasText = false;
        }
        LiveDataUtils.update(liveData, Boolean.valueOf(hasText));
    }
}
