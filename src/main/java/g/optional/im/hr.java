/*
 * Bridges a core conversation callback to a ConversationOpListener. Success gives code 0 and the
 * converted conversation; failure gives the error's code and a null conversation. A null listener
 * makes both calls no-ops.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.ConversationOpListener;
import com.bytedance.ttgame.module.im.api.model.ConversationOpResult;

/** Adapts a conversation result of the core to a ConversationOpListener. */
public class hr implements u<fh> {
    private final ConversationOpListener a;

    public hr(ConversationOpListener listener) {
        a = listener;
    }

    @Override
    public void a(fh conversation) {
        if (a != null) {
            a.onResult(new ConversationOpResult(0), hx.a(conversation));
        }
    }

    @Override
    public void a(fr error) {
        if (a != null) {
            a.onResult(hx.b(error), null);
        }
    }
}
