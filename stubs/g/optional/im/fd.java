// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.ArrayList;
import java.util.List;

public class fd {
    public interface a {
        void a(List<fh> conversations);
    }

    private static final List<a> b = new ArrayList<>();

    public static void a(a listener) {
        b.add(listener);
    }

    static void b(List<fh> conversations) {
        for (a listener : b) {
            listener.a(conversations);
        }
    }
}
