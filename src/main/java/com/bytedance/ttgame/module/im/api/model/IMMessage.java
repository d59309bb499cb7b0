/*
 * Message as handed to the game, built by hx from the core's message by matching field names. In
 * the tests, msgStatus 2 marks a failed upload and orderIndex counts an inbox's broadcast messages
 * from 1.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;
import java.util.Map;

public class IMMessage {
    public String uuid;
    public String conversationId;
    public long conversationShortId;
    public int msgType;
    public String content;
    public long sender;
    public int msgStatus;
    public boolean recalled;
    public long orderIndex;
    public Map<String, String> ext;
    public Map<String, String> localExt;
    public List<IMAttachment> attachments;
    public List<Long> mentionedUsers;
}
