// Stand-in for the host's WebSocket channel listener.
package g.main;

import com.bytedance.common.wschannel.model.WsChannelMsg;

import org.json.JSONObject;

public interface rs {
    void a(st event, JSONObject json);

    void b(WsChannelMsg msg);
}
