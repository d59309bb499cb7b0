/*
 * Exercises the message side of the IM module through the `im` instance and helpers of ImTestBase:
 * chat-room paging and observers, position and uuid lookups, sending with the ext entries the
 * module adds, the store, resend, recall and delete cycle, and pushed messages arriving over the
 * WebSocket channel. Each test makes its own conversation with create(). Every assertion reads
 * msgResult, msgMessage or a Result right after the call, so each callback must run before its
 * call returns.
 */
package com.bytedance.ttgame.module.im;

import static org.junit.Assert.*;

import com.bytedance.common.wschannel.model.WsChannelMsg;
import com.bytedance.ttgame.module.im.api.model.IMMessage;
import com.bytedance.ttgame.module.im.api.model.MsgSendData;
import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

import g.main.ahr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;

public class MessageTest extends ImTestBase {
    @Test
    public void chatRoomPagesStopsResumesAndExits() {
        String id = create();
        for (int i = 0; i < 5; i++) {
            send(id, "m" + i);
        }
        // With these settings the first load holds two messages, and loadOldMessages adds two
        // more, as the counts below show.
        im.setConfig("r", "s", false, 2, 2);
        List<String> heard = new ArrayList<>();
        // Each notification records the last message's content followed by the list size, so "m42"
        // means the list ends at m4 and holds two messages.
        im.enterChatRoom(id, (conversationId, messages) -> heard.add(messages.get(messages.size() - 1).content + messages.size()));
        assertEquals("[m42]", heard.toString());
        im.loadOldMessages(id);
        // Nothing newer than m4 exists, so the new-page load still leaves 4 messages.
        im.loadNewMessages(id);
        assertEquals(4, im.getMessageCount(id));
        // While stopped, a sent message is not added to the list: the count stays 4 after m5.
        im.stopChatRoom(id);
        send(id, "m5");
        assertEquals(4, im.getMessageCount(id));
        // After resume, loadNewMessages pulls m5 in ("m55"), and a later send is appended and
        // notified directly ("m66").
        im.resumeChatRoom(id);
        im.loadNewMessages(id);
        send(id, "m6");
        assertEquals("[m42, m44, m44, m44, m55, m66]", heard.toString());
        // Reversed order puts the newest message, m6, at position 0.
        im.setReverseMessagerOrder(true);
        assertEquals("m6", im.getMessageByPosition(id, 0).content);
        // After exit the listener is not called again, and the list is dropped, so getMessageList
        // gives null.
        im.exitChatRoom(id);
        send(id, "m7");
        assertEquals(6, heard.size());
        assertNull(im.getMessageList(id));
        // Entering an unknown conversation with the one-argument listener is expected not to
        // throw, and it leaves a count of 0.
        im.enterChatRoom("none", (String conversationId) -> heard.add("none"));
        assertEquals(0, im.getMessageCount("none"));
    }

    @Test
    public void simpleObserverAndLookups() {
        String id = create();
        int[] calls = {0};
        // The one-argument listener fires once on entering and once per sent message, hence 3
        // after two sends.
        im.enterChatRoom(id, (String conversationId) -> calls[0]++);
        String uuid = send(id, "a");
        send(id, "b");
        assertEquals(3, calls[0]);
        // msgMessage holds the last sent message, "b", which sits at position 1.
        assertEquals(1, im.getMessagePosition(id, msgMessage.uuid));
        assertEquals(-1, im.getMessagePosition(id, "none"));
        assertEquals("b", im.getMessageByPosition(id, 1).content);
        // Positions past the end or below zero give null instead of throwing.
        assertNull(im.getMessageByPosition(id, 2));
        assertNull(im.getMessageByPosition(id, -1));
        Result<IMMessage> found = new Result<>();
        // getMessage answers through the Result; an unknown uuid gives error code 6.
        im.getMessage(id, uuid, found);
        assertEquals("a", found.value.content);
        im.getMessage(id, "none", found);
        assertEquals(6, found.error.code);
        assertEquals("b", im.getMessageList(id).get(1).content);
    }

    @Test
    public void sendMessageAnswersTheSentMessageWithSharkExt() {
        String id = create();
        // The unique id set here is expected back as the sender open id in the message ext.
        GameSdkConfig.setUniqueId("open-1");
        im.setConfig("role-1", "server-1", true);
        MsgSendData data = new MsgSendData();
        data.msgType = 5;
        data.content = "hi";
        data.localExt = Collections.singletonMap("l", "1");
        data.mentionedUsers = Arrays.asList(7L);
        data.receiverRoleId = "role-2";
        String uuid = im.sendMessage(id, data, msgOp);
        // Code 0 and msgStatus 1 mark the message as sent.
        assertEquals(0, msgResult.code);
        assertEquals(uuid, msgMessage.uuid);
        assertEquals("1 5 hi {l=1} [7]", msgMessage.msgStatus + " " + msgMessage.msgType + " " + msgMessage.content + " "
                + msgMessage.localExt + " " + msgMessage.mentionedUsers);
        // Five a:im_shark_ keys are added; the type key reads 202 although msgType is 5. The
        // TreeMap sorts the keys, so the expected string does not depend on map order.
        assertEquals("{a:im_shark_msg_type=202, a:im_shark_recv_role_id=role-2, a:im_shark_sender_open_id=open-1, "
                + "a:im_shark_sender_role_id=role-1, a:im_shark_server_id=server-1}", new TreeMap<>(msgMessage.ext).toString());
        // Null data gives a null uuid and code 2; an unknown conversation gives code 3.
        assertNull(im.sendMessage(id, null, msgOp));
        assertEquals(2, msgResult.code);
        assertNull(im.sendMessage("none", new MsgSendData(), msgOp));
        assertEquals(3, msgResult.code);
    }

    @Test
    public void addResendRecallDeleteAndSendAgain() {
        String id = create();
        im.enterChatRoom(id, (String conversationId) -> { });
        MsgSendData data = new MsgSendData();
        data.content = "later";
        // Resending a uuid that was never stored fails with code 6.
        im.resendMessage(id, "none", msgOp);
        assertEquals(6, msgResult.code);
        // addMessage only stores the message (status 0); resendMessage then sends it (status 1).
        String uuid = im.addMessage(id, data, msgOp);
        assertEquals(0, msgMessage.msgStatus);
        im.resendMessage(id, uuid, msgOp);
        assertEquals(1, msgMessage.msgStatus);
        Result<IMMessage> recalled = new Result<>();
        im.recallMessage(id, uuid, recalled);
        assertTrue(recalled.value.recalled);
        im.deleteMessage(id, uuid, msgOp);
        assertEquals(0, im.getMessageCount(id));
        // A second delete, and a recall of the deleted message, both fail with code 6.
        im.deleteMessage(id, uuid, msgOp);
        assertEquals(6, msgResult.code);
        im.recallMessage(id, uuid, recalled);
        assertEquals(6, recalled.error.code);
        // Sending the message object back keeps its uuid, so it reappears at position 0 with the
        // same uuid.
        im.sendMessage(id, recalled.value, null, msgOp);
        assertEquals(uuid, im.getMessageByPosition(id, 0).uuid);
    }

    @Test
    public void pushedMessagesLandInTheirConversation() {
        String id = create();
        im.enterChatRoom(id, (String conversationId) -> { });
        // Three deliveries reach the open channel: a push from uid 9, one from the test's own UID
        // and a raw "pb" payload. The test expects two listed messages, the uid 9 one first, and a
        // single unread.
        push(id, 9, "from 9");
        push(id, UID, "mine");
        ahr.yE().deliver(new WsChannelMsg("pb", ("{\"uuid\":\"x\",\"conversationId\":\"" + id + "\"}").getBytes()));
        assertEquals("from 9", im.getMessageByPosition(id, 0).content);
        assertEquals(2, im.getMessageCount(id));
        assertEquals(1, im.getConversation(id).unreadCount);
    }
}
