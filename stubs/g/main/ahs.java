// Stand-in for the host's WebSocket channel config.
package g.main;

import java.util.List;

public class ahs {
    public String UR;
    public String UQ;
    public String appKey;
    public String token;
    public List<String> urls;
    public int fpid;
    public int aEw;
}
