// Stands in for the CC replay SDK's ReplayChatMsg (not served): one chat message of the replayed room and its second.
package com.bokecc.sdk.mobile.live.replay.pojo;

public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private final int time;
    private final String userId;
    private final String userName;
    private final String userRole;
    private final String content;
    private String groupId = "";
    private String avatar = "";
    private String userCustomMark = "";

    public ReplayChatMsg(int time, String userId, String userName, String userRole, String content) {
        this.time = time;
        this.userId = userId;
        this.userName = userName;
        this.userRole = userRole;
        this.content = content;
    }

    public int getTime() { return time; }
    public String getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUserRole() { return userRole; }
    public String getContent() { return content; }
    public String getGroupId() { return groupId; }
    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getAvatar() { return avatar; }
    public String getUserCustomMark() { return userCustomMark; }

    @Override
    public int compareTo(ReplayChatMsg other) {
        int byTime = Integer.compare(time, other.time);
        return byTime != 0 ? byTime : Integer.compare(System.identityHashCode(this), System.identityHashCode(other));
    }
}
