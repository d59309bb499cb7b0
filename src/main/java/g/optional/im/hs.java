/*
 * Keeps the game's conversation observers in two static lists. hp calls a() right after hq stores
 * a new push, so full observers get the freshly cached list and simple observers only a signal,
 * full ones first. The lists allow duplicates: an observer added twice is told twice, and each
 * removal drops one registration.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.observer.IIMConversationObserver;
import com.bytedance.ttgame.module.im.api.observer.IIMSimpleConversationObserver;

import java.util.ArrayList;
import java.util.List;

/** The conversation observers of the game. */
public class hs {
    private static final List<IIMConversationObserver> b = new ArrayList<>();
    private static final List<IIMSimpleConversationObserver> c = new ArrayList<>();

    public static void a(IIMConversationObserver observer) {
        b.add(observer);
    }

    public static void b(IIMConversationObserver observer) {
        b.remove(observer);
    }

    public static void a(IIMSimpleConversationObserver observer) {
        c.add(observer);
    }

    public static void b(IIMSimpleConversationObserver observer) {
        c.remove(observer);
    }

    static void a() {
        for (IIMConversationObserver observer : b) {
            // Every full observer receives the same cached list instance, not its own copy.
            observer.onConversationListChanged(hq.a(false));
        }
        for (IIMSimpleConversationObserver observer : c) {
            observer.onConversationListChanged();
        }
    }
}
