/*
 * Forwards a chat room change to whichever observer it was built with; each constructor sets
 * exactly one of the two. The full observer gets the messages from hu.g in display order, which is
 * null if no room is open for the id.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.observer.IIMMessageObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleMessageObserver;

/** Tells the game's message observer of a chat room change. */
public class hv implements ga.a {
    private final IIMMessageObserver b;
    private final IIMSimpleMessageObserver c;

    public hv(IIMMessageObserver observer) {
        b = observer;
        c = null;
    }

    public hv(IIMSimpleMessageObserver observer) {
        b = null;
        c = observer;
    }

    @Override
    public void a(String conversationId) {
        if (b != null) {
            b.onMessageListChanged(conversationId, hu.g(conversationId));
        } else if (c != null) {
            c.onMessageListChanged(conversationId);
        }
    }
}
