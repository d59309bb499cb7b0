/*
 * Bridges a core message callback to a MsgOpListener. Success gives all-zero codes and the
 * converted message; failure copies the error's code and text, with statusCode 0 and a null
 * message. A null listener ignores both calls.
 */
package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.MsgOpListener;
import com.bytedance.ttgame.module.im.api.model.MsgOpResult;

/** Adapts a message result of the core to a MsgOpListener. */
public class hw implements u<fy> {
    private final MsgOpListener a;

    public hw(MsgOpListener listener) {
        a = listener;
    }

    @Override
    public void a(fy message) {
        if (a != null) {
            a.onResult(new MsgOpResult(0, 0, null), hx.a(message));
        }
    }

    @Override
    public void a(fr error) {
        if (a != null) {
            a.onResult(new MsgOpResult(error.a, 0, error.b), null);
        }
    }
}
