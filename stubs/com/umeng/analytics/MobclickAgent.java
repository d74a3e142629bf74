// Stand-in for the Umeng analytics SDK's MobclickAgent (analytics service, not rebuilt here): only
// the members the app calls. It records what it is given instead of sending it; tests read it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MobclickAgent {
    /** Event ids given to onEvent, oldest first. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /** Class name of the page between its onResume and onPause, or null. */
    private static volatile String resumedPage;

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
        resumedPage = context.getClass().getName();
    }

    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedPage)) {
            resumedPage = null;
        }
    }

    public static String getResumedPage() {
        return resumedPage;
    }

    /** Like the SDK, an event without a context is dropped. */
    public static void onEvent(Context context, String eventId) {
        if (context != null) {
            events.add(eventId);
        }
    }
}
