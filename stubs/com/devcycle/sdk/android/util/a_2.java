// Stand-in for the DevCycle feature-flag SDK (not served): its logger, under the names the app
// calls (a: the root logger, b/c: the registered loggers, a_3: a new logger, g: a warning).
package com.devcycle.sdk.android.util;

import android.util.Log;
import java.util.ArrayList;

public class a_2 {
    public static final a_2 a = new a_2();
    public static final ArrayList<a_2> b = new ArrayList<>();
    public static volatile a_2[] c = new a_2[0];

    public void g(String format, Object... args) {
        for (a_2 logger : c) {
            Log.w("DevCycle", String.format(format, args));
        }
    }

    public static class a_3 extends a_2 {
    }
}
