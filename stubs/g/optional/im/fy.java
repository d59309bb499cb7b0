// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class fy {
    String uuid;
    String conversationId;
    long conversationShortId;
    int conversationType;
    int inboxType;
    int msgType;
    String content;
    long sender;
    /** 0 stored only, 1 sent, 2 failed. */
    int msgStatus;
    boolean recalled;
    long orderIndex;
    Map<String, String> ext;
    Map<String, String> localExt;
    List<fg> attachments;
    List<Long> mentionedUsers;

    public String getUuid() {
        return uuid;
    }

    public List<fg> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<fg> attachments) {
        this.attachments = attachments;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void putLocalExt(Map<String, String> ext) {
        if (localExt == null) {
            localExt = new HashMap<>();
        }
        localExt.putAll(ext);
    }

    public static class a {
        private final fy b = new fy();

        public a a(fh conversation) {
            b.conversationId = conversation.conversationId;
            b.conversationShortId = conversation.conversationShortId;
            b.conversationType = conversation.conversationType;
            b.inboxType = conversation.inboxType;
            return this;
        }

        public a a(int msgType) {
            b.msgType = msgType;
            return this;
        }

        public a a(String content) {
            b.content = content;
            return this;
        }

        public fy a() {
            b.uuid = UUID.randomUUID().toString();
            b.sender = k.a().b();
            return b;
        }
    }
}
