/*
 * A conversation member with its uid, role number and alias, as member queries answer it.
 */
package com.bytedance.ttgame.module.im.api.model;

public class IMMember {
    public String conversationId;
    public long uid;
    public int role;
    public String alias;
}
