package g.optional.im;

import com.bytedance.ttgame.module.im.api.listener.MediaMsgUploadListener;

/** The upload task of one message's attachments. */
public class ht {
    /** Told after each uploaded attachment (a) and once all are up (b). */
    public interface a {
        void a(fy message);

        void b(fy message);
    }

    /**
     * May be null; the upload then reports to no listener.
     */
    final MediaMsgUploadListener b;
    /**
     * Its uuid is the key of this task in hh.
     */
    final fy c;
    final a d;

    public ht(MediaMsgUploadListener listener, fy message, a handler) {
        b = listener;
        c = message;
        d = handler;
    }
}
