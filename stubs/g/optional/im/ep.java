// Stand-in for the IM core library: in memory, also its own server.
package g.optional.im;

import android.util.Log;

public class ep {
    private static boolean a;

    public static void a(boolean open) {
        a = open;
    }

    public static void c(String msg) {
        if (a) {
            Log.i("im", msg);
        }
    }
}
