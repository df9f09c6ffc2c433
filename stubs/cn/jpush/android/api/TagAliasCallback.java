// Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush SDK (hosted push service, not
// served by any registry). Written from the app's callers only.
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of a JPushInterface.setAliasAndTags call. Code 0 means success.
 */
public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
