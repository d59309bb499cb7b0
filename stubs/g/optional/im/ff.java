// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

import java.util.List;

public class ff {
    List<Long> users;
    long nextCursor;
    boolean hasMore;
}
