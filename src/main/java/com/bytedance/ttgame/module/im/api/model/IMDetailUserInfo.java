/*
 * User profile answered by user lookups: the uid with nickname, avatar and an ext string, all set
 * through the single constructor.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMDetailUserInfo {
    public long uid;
    public String nickname;
    public String avatar;
    public String ext;

    public IMDetailUserInfo(long uid, String nickname, String avatar, String ext) {
        this.uid = uid;
        this.nickname = nickname;
        this.avatar = avatar;
        this.ext = ext;
    }
}
