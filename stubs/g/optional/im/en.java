// Stand-in for the IM core library: an in-memory client that is also its own server, with no network.
package g.optional.im;

import com.google.gson.Gson;

public class en {
    public static final Gson a = new Gson();
}
