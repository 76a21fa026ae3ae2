package life.ongo.android.app.fragments.session.activity;

import androidx.compose.animation.core.r_2;

import java.util.Comparator;

import data.ActivityLogEntry;

public final class ActivityDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t2) {
        // Entries that are not ActivityLogEntry throw ClassCastException; the second entry's date
        // is passed first, which reverses their order.
        return r_2.n(((ActivityLogEntry) t2).getDate(), ((ActivityLogEntry) t).getDate());
    }
}
