// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.List;

public class fj {
    private static final fj a = new fj();
    /** The conversations, most recently changed first. */
    final List<fh> b = new ArrayList<>();

    public static fj a() {
        return a;
    }

    public fh a(String conversationId) {
        for (fh conversation : b) {
            if (conversation.conversationId.equals(conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    public void b() {
        fd.b(new ArrayList<>(b));
    }

    public void c(String conversationId) {
        fh conversation = a(conversationId);
        if (conversation != null) {
            conversation.unreadCount = 0;
            d(conversation);
        }
    }

    public void c(String conversationId, u<Boolean> result) {
        if (a(conversationId) == null) {
            result.a(cj.e(conversationId));
        } else {
            ga.c(conversationId);
            result.a(true);
        }
    }

    /** The conversation changed: it moves first and the list is pushed. */
    void d(fh conversation) {
        b.remove(conversation);
        b.add(0, conversation);
        b();
    }
}
