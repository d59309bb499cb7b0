// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.List;

public class ff {
    List<Long> users;
    long nextCursor;
    boolean hasMore;
}
