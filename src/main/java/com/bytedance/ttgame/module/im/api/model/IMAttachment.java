/*
 * One file of a message: the owning message's uuid, the local file path, and the remote url that
 * hh sets once the file is uploaded.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMAttachment {
    public String msgUuid;
    public String localPath;
    public String remoteUrl;
}
