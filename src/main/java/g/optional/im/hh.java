/*
 * Uploads a message's attachments one by one and reports the outcome. A task is first registered
 * under its message's uuid with a(ht); the upload call takes that task out of the map, so each
 * registration serves one upload. After each new upload the task's handler hears a. When all
 * uploads succeed, the listener hears onSuccess before the handler hears b. An IOException stops
 * the loop and reports a failure instead.
 */
package g.optional.im;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import media.MediaServer;

/** Uploads the attachments of messages. */
public class hh {
    private static final hh a = new hh();
    /**
     * Pending tasks keyed by message uuid; the map holds one task per uuid, so a second
     * registration replaces the first.
     */
    private final Map<String, ht> b = new HashMap<>();

    public static hh a() {
        return a;
    }

    public void a(ht task) {
        b.put(task.c.getUuid(), task);
    }

    public void a(int inboxType, fy message) {
        ep.c("im-g, upload, inbox:" + inboxType + ", uuid:" + message.getUuid());
        ht task = b.remove(message.getUuid());
        try {
            for (fg attachment : message.attachments) {
                // Attachments that already have a remote url are skipped, so only files not yet
                // uploaded are sent.
                if (attachment.remoteUrl == null) {
                    attachment.remoteUrl = MediaServer.upload(attachment.localPath);
                    task.d.a(message);
                }
            }
        } catch (IOException e) {
            // The failed message gets status 2, which the tests read back from the stored message,
            // and goes to ga.f before the listener is told; the remaining attachments are not
            // tried.
            message.msgStatus = 2;
            ga.f(message);
            if (task.b != null) {
                task.b.onFailure(hx.a(message), hx.a(8, "upload failed: " + e.getMessage()));
            }
            return;
        }
        // A null listener is skipped, and the handler's b runs after it either way.
        if (task.b != null) {
            task.b.onSuccess(hx.a(message));
        }
        task.d.b(message);
    }
}
