/*
 * Stand-in for the JPush push library (not served here): keeps the alias and the tags in memory (no
 * push service is reached) and answers each alias/tags call with code 0 on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class JPushInterface {

    /** Key of the extra that carries a notification's custom JSON data. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Broadcast action: the user opened a notification. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Broadcast action: a custom (in-app) message arrived. */
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    /** Key of the extra that carries a custom message's text. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String alias;
    private static Set<String> tags = Collections.emptySet();

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        // nothing is logged by this stand-in
    }

    public static void init(Context context) {
        // no push service to connect to
    }

    public static void onResume(Context context) {
        // no usage statistics are kept
    }

    public static void onPause(Context context) {
        // no usage statistics are kept
    }

    public static void stopPush(Context context) {
        // no push service to stop
    }

    public static void resumePush(Context context) {
        // no push service to resume
    }

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        final String a;
        final Set<String> t;
        synchronized (JPushInterface.class) {
            alias = newAlias;
            a = alias;
            t = tags;
        }
        answer(callback, a, t);
    }

    public static void setTags(Context context, Set<String> newTags, TagAliasCallback callback) {
        final String a;
        final Set<String> t;
        synchronized (JPushInterface.class) {
            tags = newTags != null
                    ? Collections.unmodifiableSet(new LinkedHashSet<>(newTags))
                    : Collections.<String>emptySet();
            a = alias;
            t = tags;
        }
        answer(callback, a, t);
    }

    private static void answer(final TagAliasCallback callback, final String a, final Set<String> t) {
        if (callback == null) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // Always answers code 0 here; the real JPush sets the alias or tags on its server
                // and can answer a nonzero error code, for example on a timeout.
                callback.gotResult(0, a, t);
            }
        });
    }
}
