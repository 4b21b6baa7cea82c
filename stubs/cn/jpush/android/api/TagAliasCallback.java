// Stand-in for the push SDK's TagAliasCallback (cn.jpush.android.api), written from this app's use;
// it is a stand-in, not the push SDK.
package cn.jpush.android.api;

import java.util.Set;

/** Answer to JPushInterface.setAlias: code 0 means the alias was set. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
