/*
 * Stand-in for the JPush push library (not served here): the answer to setting an alias or tags
 * (code 0 = done).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
