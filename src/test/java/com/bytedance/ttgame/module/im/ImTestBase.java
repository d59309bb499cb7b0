/*
 * Base for the IM tests. Before each test it logs out, repeats the example's host setup, sets a
 * fixed role and server, turns off reversed message order and logs in as UID. Shared listeners
 * keep the last conversation and message results in fields for the tests to read. Helpers create
 * conversations, send text and push server messages.
 */
package com.bytedance.ttgame.module.im;

import android.app.Application;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.listener.IMRequestListener;
import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;
import com.bytedance.ttgame.module.im.api.model.IMConversation;
import com.bytedance.ttgame.module.im.api.model.IMError;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;

import g.main.ahr;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part as the example does, then a game's login, before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ImTestBase {
    static final long UID = 42;
    final Application app = RuntimeEnvironment.getApplication();
    final IMService im = new IMService();
    SdkConfig config;
    ConversationOpResult opResult;
    IMConversation opConversation;
    final ConversationOpListener conversationOp = (r, c) -> { opResult = r; opConversation = c; };
    MsgOpResult msgResult;
    IMMessage msgMessage;
    final MsgOpListener msgOp = (r, m) -> { msgResult = r; msgMessage = m; };

    @Before
    public void start() {
        // Logging out first drops the previous test's session, since the module keeps its state in
        // static fields.
        im.logout();
        config = ImExample.host(im, app);
        im.setConfig("role", "server", false);
        // Forces the default order, so the positions the tests read do not depend on an earlier
        // setting.
        im.setReverseMessagerOrder(false);
        im.login(app, UID, "token");
    }

    String create(Long... members) {
        // Members are copied into a mutable list. The id is read from opConversation, so it comes
        // from this call's callback, which must have run by the time the call returns.
        im.createConversation(0, 2, new ArrayList<>(Arrays.asList(members)), null, null, conversationOp);
        return opConversation.conversationId;
    }

    String send(String conversationId, String content) {
        MsgSendData data = new MsgSendData();
        data.content = content;
        return im.sendMessage(conversationId, data, msgOp);
    }

    /** The server pushes a message of sender into the conversation through the channel. */
    void push(String conversationId, long sender, String content) {
        String json = "{\"uuid\":\"" + UUID.randomUUID() + "\",\"conversationId\":\"" + conversationId
                + "\",\"sender\":" + sender + ",\"content\":\"" + content + "\"}";
        // Delivered as a channel message of type json that carries the UTF-8 bytes.
        ahr.yE().deliver(new WsChannelMsg("json", json.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Keeps the last success value or error. Neither is reset, so a reused instance can still hold
     * an earlier result.
     */
    static class Result<T> implements IMRequestListener<T> {
        T value;
        IMError error;

        @Override
        public void onSuccess(T result) {
            value = result;
        }

        @Override
        public void onFailure(IMError e) {
            error = e;
        }
    }
}
