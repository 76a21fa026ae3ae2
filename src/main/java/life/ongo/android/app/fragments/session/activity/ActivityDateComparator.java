package life.ongo.android.app.fragments.session.activity;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

import life.ongo.android.app.models.api.session.OGActivityLog;

public final class ActivityDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T left, T right) {
        // Entries that are not OGActivityLog throw ClassCastException; the second entry's date
        // is passed first, which reverses their order.
        return ComparisonsKt.compareValues(((OGActivityLog) right).getDate(), ((OGActivityLog) left).getDate());
    }
}
