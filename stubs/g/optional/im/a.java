// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Broadcast inboxes, on the server only. */
public class a {
    private static final Map<Integer, List<fy>> b = new HashMap<>();

    private static List<fy> b(int inbox) {
        return b.computeIfAbsent(inbox, x -> new ArrayList<>());
    }

    public static void a(int inbox, fy message, u<fy> result) {
        List<fy> messages = b(inbox);
        messages.add(message);
        message.orderIndex = messages.size();
        message.msgStatus = 1;
        result.a(message);
    }

    public static void a(int inbox, long minOrder, long maxOrder, int count, u<gb> result) {
        gb page = new gb();
        page.messages = new ArrayList<>();
        for (fy message : b(inbox)) {
            if (message.orderIndex > minOrder && message.orderIndex <= maxOrder) {
                if (page.messages.size() == count) {
                    page.hasMore = true;
                    break;
                }
                page.messages.add(message);
            }
        }
        result.a(page);
    }

    public static void a(int inbox, List<fh> conversations, u<List<fh>> result) {
        for (fh conversation : conversations) {
            Set<Long> senders = new HashSet<>();
            for (fy message : b(inbox)) {
                if (message.conversationShortId == conversation.conversationShortId) {
                    senders.add(message.sender);
                }
            }
            conversation.userCount = senders.size();
        }
        result.a(conversations);
    }
}
