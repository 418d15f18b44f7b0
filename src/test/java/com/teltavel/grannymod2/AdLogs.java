package com.teltavel.grannymod2;

import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

final class AdLogs {
    private AdLogs() {
    }

    /**
     * The messages logged under the tag, in order.
     */
    static List<String> messages(String tag) {
        // Messages are compared as exact strings, so rewording a Log.d call in the app breaks
        // these tests.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
