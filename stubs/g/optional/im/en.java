// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import com.google.gson.Gson;

public class en {
    public static final Gson a = new Gson();
}
