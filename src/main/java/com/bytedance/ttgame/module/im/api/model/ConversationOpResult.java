/*
 * Result of a conversation operation; hr sends code 0 on success and the core error's code
 * otherwise.
 */
package com.bytedance.ttgame.module.im.api.model;

public class ConversationOpResult {
    public int code;

    public ConversationOpResult(int code) {
        this.code = code;
    }
}
