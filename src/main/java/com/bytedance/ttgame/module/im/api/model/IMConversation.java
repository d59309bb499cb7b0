/*
 * Conversation as handed to the game. hx fills it by matching field names against the core's
 * conversation, so a field whose name differs here arrives unset.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.Map;

public class IMConversation {
    public String conversationId;
    public long conversationShortId;
    public int inboxType;
    public int conversationType;
    public String bizId;
    public String name;
    public String desc;
    public String icon;
    public String notice;
    public String draft;
    public boolean mute;
    public int unreadCount;
    public Map<String, String> ext;
}
