/*
 * Stand-in for the push SDK's TagAliasCallback (cn.jpush.android.api), which no registry serves:
 * the answer to a tag or alias request.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    /** responseCode 0 means the tags and alias were set. */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
