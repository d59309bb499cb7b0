/*
 * Tests attachment uploads, broadcast messages in an inbox, user lookups and per-inbox block lists
 * on top of ImTestBase. The shared upload listener logs each upload outcome, in order, into
 * uploads, so tests read the outcomes by index.
 */
package com.bytedance.ttgame.module.im;

import static org.junit.Assert.*;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;
import com.bytedance.ttgame.module.im.api.model.*;

import g.optional.im.gl;
import g.optional.im.gm;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class MediaInboxUserTest extends ImTestBase {
    final List<String> uploads = new ArrayList<>();
    final MediaMsgUploadListener upload = new MediaMsgUploadListener() {
        public void onSuccess(IMMessage m) {
            // Only the first attachment's url is logged; withFile always builds exactly one
            // attachment.
            uploads.add(m.attachments.get(0).remoteUrl);
        }

        public void onFailure(IMMessage m, IMError error) {
            // Failures log the message's status, which is 2 after hh fails an upload.
            uploads.add("failed " + m.msgStatus);
        }
    };

    MsgSendData withFile(String path) {
        MsgSendData data = new MsgSendData();
        IMAttachment attachment = new IMAttachment();
        attachment.localPath = path;
        // One attachment with only its local path set; the module fills in remoteUrl and msgUuid.
        data.imAttachments = new ArrayList<>(Arrays.asList(attachment));
        data.mediaMsgUploadListener = upload;
        return data;
    }

    @Test
    public void attachmentsUploadBeforeTheMessageIsSent() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Files.write(file.toPath(), new byte[]{1, 2});
        String id = create();
        String uuid = im.sendMessage(id, withFile(file.getPath()), msgOp);
        assertTrue(uploads.get(0).startsWith("media://") && uploads.get(0).endsWith(file.getName()));
        assertEquals(0, msgResult.code);
        assertEquals(uploads.get(0), msgMessage.attachments.get(0).remoteUrl);
        assertEquals(uuid, msgMessage.attachments.get(0).msgUuid);
        // Cleared so the test can show that the failing send produces no send result.
        msgResult = null;
        String failed = im.sendMessage(id, withFile(file.getPath() + ".missing"), msgOp);
        assertEquals("failed 2", uploads.get(1));
        assertNull(msgResult);
        im.initMessageList(id);
        assertEquals(failed, im.getMessageByPosition(id, 1).uuid);
        assertEquals(2, im.getMessageByPosition(id, 1).msgStatus);
    }

    /**
     * A random inbox numbered from 100 up keeps runs apart. Sends to short ids 5 and 6 share the
     * inbox's order index: the first message gets 1, its resend comes next, and the file message
     * gets 3. Sending null data returns null with code 2.
     */
    @Test
    public void broadcastSendPageAndCount() throws Exception {
        int inbox = 100 + (int) (System.nanoTime() % 1000000);
        MsgSendData data = new MsgSendData();
        data.content = "one";
        im.broadcastSendMessage(inbox, 5, data, msgOp);
        assertEquals(1, msgMessage.orderIndex);
        im.broadcastSendMessage(inbox, msgMessage, null, msgOp);
        File file = File.createTempFile("pic", ".png");
        im.broadcastSendMessage(inbox, 6, withFile(file.getPath()), msgOp);
        assertEquals(uploads.get(0), msgMessage.attachments.get(0).remoteUrl);
        assertEquals(3, msgMessage.orderIndex);
        assertNull(im.broadcastSendMessage(inbox, 5, null, msgOp));
        assertEquals(2, msgResult.code);
        Result<IMMsgPageData> page = new Result<>();
        // Arguments 0, 3, 2 give two messages with more remaining. Starting at 1, the second
        // message returned has order index 3 and none remain.
        im.broadcastRecvNewMessage(inbox, 0, 3, 2, page);
        assertEquals(2, page.value.messages.size());
        assertTrue(page.value.hasMore);
        im.broadcastRecvNewMessage(inbox, 1, 3, 2, page);
        assertEquals(3, page.value.messages.get(1).orderIndex);
        assertFalse(page.value.hasMore);
        IMConversationUserCount five = new IMConversationUserCount();
        five.conversationShortId = 5;
        Result<List<IMConversationUserCount>> counts = new Result<>();
        // Short id 5 reports one user.
        im.getUserCount(inbox, Arrays.asList(five), counts);
        assertEquals(1, counts.value.get(0).userCount);
    }

    @Test
    public void userInfoFromTheServer() {
        gm.a(new gl(501, "Ann", "a.png", "{}"));
        Result<IMDetailUserInfo> user = new Result<>(), inInbox = new Result<>(), unknown = new Result<>();
        im.getUserInfo(501, user);
        assertEquals("Ann a.png", user.value.nickname + " " + user.value.avatar);
        im.fetchUserInfoInInbox(0, 501, inInbox);
        assertEquals(501, inInbox.value.uid);
        im.getUserInfo(502, unknown);
        assertNotNull(unknown.error);
    }

    @Test
    public void blockListsPerInbox() {
        Result<List<Long>> blocked = new Result<>(), unblocked = new Result<>();
        im.modifyUsersBlockList(1, Arrays.asList(11L, 12L, 13L), true, blocked);
        assertEquals(3, blocked.value.size());
        im.modifyUsersBlockList(1, Arrays.asList(12L, 14L), false, unblocked);
        assertEquals(Arrays.asList(12L), unblocked.value);
        Result<Boolean> status = new Result<>(), otherInbox = new Result<>();
        im.fetchUserBlockStatusInInbox(1, 11, status);
        im.fetchUserBlockStatusInInbox(2, 11, otherInbox);
        assertTrue(status.value && !otherInbox.value);
        Result<IMBlockListInfo> page = new Result<>();
        im.fetchBlockListUsersInInbox(1, 0, 1, page);
        assertEquals(Arrays.asList(11L), page.value.userIds);
        assertTrue(page.value.hasMore);
        im.fetchBlockListUsersInInbox(1, page.value.nextCursor, 5, page);
        assertEquals(Arrays.asList(13L), page.value.userIds);
        assertFalse(page.value.hasMore);
    }
}
