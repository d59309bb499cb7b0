// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.List;

public class gb {
    List<fy> messages;
    boolean hasMore;
}
