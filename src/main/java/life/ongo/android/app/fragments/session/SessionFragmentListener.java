package life.ongo.android.app.fragments.session;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import life.ongo.android.app.models.api.session.OGActivityLog;
import life.ongo.android.app.viewmodels.SessionViewModel;

import org.threeten.bp.ZonedDateTime;

public interface SessionFragmentListener {

    final class DefaultImpls {
        // Substitutes the defaults for the arguments flagged in the mask.
        public static Object saveSessionDetails$default(SessionFragmentListener sessionFragmentListener, String id, String text, Boolean flag, Continuation continuation, int mask) {
            // Bit 2 nulls text, bit 8 nulls flag, and bit 0x20 sets sync to true; value and date
            // are always null. For example, mask 0x22 keeps flag, nulls text and syncs.
            return sessionFragmentListener.updateVariableInstance(id, (mask & 2) != 0 ? null : text, null, (mask & 8) != 0 ? null : flag, null, (mask & 0x20) != 0, continuation);
        }
    }

    void complete();

    void next();

    Object updateVariableInstance(String id, String text, Double value, Boolean flag, ZonedDateTime date, boolean sync, Continuation<? super Unit> continuation);

    SessionViewModel getViewModelValue();

    void updateSummary(String id, String text, Double value);

    void addNote(String id, String key, String value);

    void addActivityLogs(List<OGActivityLog> logs);
}
