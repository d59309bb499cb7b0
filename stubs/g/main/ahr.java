// Stand-in for the host's WebSocket channel: no network; the server side hands pushed messages in through deliver.
package g.main;

import android.app.Application;
import android.content.Context;

import com.bytedance.common.wschannel.model.WsChannelMsg;

public class ahr {
    private static final ahr a = new ahr();
    private rs b;
    private boolean c;
    /** The config of the last open, as the server sees it. */
    public ahs d;

    public static ahr yE() {
        return a;
    }

    public void a(Application application, rs listener) {
        b = listener;
    }

    public void a(Context context, int aid, ahs config) {
        d = config;
        c = true;
        e(st.a);
    }

    public boolean yG() {
        return c;
    }

    public void yF() {
        c = false;
        e(st.b);
    }

    public void deliver(WsChannelMsg msg) {
        if (c && b != null) {
            b.b(msg);
        }
    }

    private void e(st event) {
        if (b != null) {
            b.a(event, null);
        }
    }
}
