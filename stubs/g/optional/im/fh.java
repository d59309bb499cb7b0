// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.Map;

public class fh {
    String conversationId;
    long conversationShortId;
    int inboxType;
    int conversationType;
    String bizId;
    String name;
    String desc;
    String icon;
    String notice;
    String draft;
    boolean mute;
    int unreadCount;
    int userCount;
    Map<String, String> ext;

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setConversationShortId(long conversationShortId) {
        this.conversationShortId = conversationShortId;
    }

    public void setConversationType(int conversationType) {
        this.conversationType = conversationType;
    }

    public int getInboxType() {
        return inboxType;
    }

    public int getConversationType() {
        return conversationType;
    }
}
