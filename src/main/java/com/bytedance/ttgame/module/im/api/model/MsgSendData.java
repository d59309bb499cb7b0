/*
 * Input of a message send: type, text, ext maps, files to upload, mentioned users and receiver
 * ids. When files are attached, mediaMsgUploadListener hears each upload's outcome; in the tests,
 * a failed upload produces no send result.
 */
package com.bytedance.ttgame.module.im.api.model;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;

import java.util.List;
import java.util.Map;

public class MsgSendData {
    public int msgType;
    public String content;
    public Map<String, String> ext;
    public Map<String, String> localExt;
    public List<IMAttachment> imAttachments;
    public List<Long> mentionedUsers;
    public String receiverRoleId;
    public String receiverSDKOpenId;
    public MediaMsgUploadListener mediaMsgUploadListener;
}
