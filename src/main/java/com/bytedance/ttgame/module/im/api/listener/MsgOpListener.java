/*
 * Callback that gets a message operation's result and the message; hw passes a null message on
 * failure.
 */
package com.bytedance.ttgame.module.im.api.listener;

import com.bytedance.ttgame.module.im.api.model.*;

public interface MsgOpListener {
    void onResult(MsgOpResult result, IMMessage message);
}
