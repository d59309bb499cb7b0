// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ab {
    /** Members by conversation id. */
    static final Map<String, List<fx>> a = new HashMap<>();

    public static List<fx> b(String conversationId) {
        List<fx> members = a.get(conversationId);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }
}
