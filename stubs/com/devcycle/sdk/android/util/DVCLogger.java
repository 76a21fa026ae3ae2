// Stand-in for the DevCycle feature-flag SDK (not served): its logger. The root logger writes a
// warning to Android's log once for each logger started.
package com.devcycle.sdk.android.util;

import android.util.Log;
import java.util.ArrayList;

public class DVCLogger {
    public static final DVCLogger root = new DVCLogger();
    public static final ArrayList<DVCLogger> loggers = new ArrayList<>();
    public static volatile DVCLogger[] loggerArray = new DVCLogger[0];

    public void w(String format, Object... args) {
        for (DVCLogger logger : loggerArray) {
            Log.w("DevCycle", String.format(format, args));
        }
    }

    public static class DebugLogger extends DVCLogger {
    }
}
