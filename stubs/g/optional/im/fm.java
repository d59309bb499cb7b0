// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import java.util.List;
import java.util.Map;

public class fm {
    public int a;
    public int b;
    public String c;
    public List<Long> d;
    public Map<String, String> e;
}
