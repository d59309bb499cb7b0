package g.optional.im;

import java.util.List;

/** Takes the conversation list that the core pushes. */
public class hp implements fd.a {
    @Override
    public void a(List<fh> conversations) {
        // The cache is set first, so the observers read the new list.
        hq.a(conversations);
        hs.a();
    }
}
