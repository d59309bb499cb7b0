// Stand-in for the media upload server: keeps the uploaded bytes in this process's memory.
package media;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MediaServer {
    private static final Map<String, byte[]> FILES = new HashMap<>();

    public static String upload(String localPath) throws IOException {
        File file = new File(localPath);
        byte[] bytes = Files.readAllBytes(file.toPath());
        String key = UUID.randomUUID().toString();
        FILES.put(key, bytes);
        return "media://" + key + "/" + file.getName();
    }
}
