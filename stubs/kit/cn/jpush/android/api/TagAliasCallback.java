/* Stand-in for the JPush SDK's TagAliasCallback: the result of JPushInterface.setAlias(Context, String, callback). */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
