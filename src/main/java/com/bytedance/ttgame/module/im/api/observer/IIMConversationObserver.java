/*
 * Observer that gets the whole converted conversation list after each push from the core; hs
 * passes it the cached list.
 */
package com.bytedance.ttgame.module.im.api.observer;

import com.bytedance.ttgame.module.im.api.model.*;

import java.util.List;

public interface IIMConversationObserver {
    void onConversationListChanged(List<IMConversation> conversations);
}
