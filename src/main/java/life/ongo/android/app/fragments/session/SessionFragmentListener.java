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
        public static Object saveSessionDetails$default(SessionFragmentListener sessionFragmentListener, String variableName, String stringValue, Boolean booleanValue, Continuation continuation, int mask) {
            // Bit 2 nulls stringValue, bit 8 nulls booleanValue, and bit 0x20 sets advance to true; numberValue and dateValue
            // are always null. For example, mask 0x22 keeps booleanValue, nulls stringValue and advances.
            return sessionFragmentListener.updateVariableInstance(variableName, (mask & 2) != 0 ? null : stringValue, null, (mask & 8) != 0 ? null : booleanValue, null, (mask & 0x20) != 0, continuation);
        }
    }

    void complete();

    void next();

    Object updateVariableInstance(String variableName, String stringValue, Double numberValue, Boolean booleanValue, ZonedDateTime dateValue, boolean advance, Continuation<? super Unit> continuation);

    SessionViewModel getViewModelValue();

    void updateSummary(String restingHeartRate, String averageHeartRate, Double duration);

    void addNote(String title, String type, String sessionElementId);

    void addActivityLogs(List<OGActivityLog> logs);
}
