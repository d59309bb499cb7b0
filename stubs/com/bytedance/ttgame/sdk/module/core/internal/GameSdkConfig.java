// Stand-in for the game SDK host's config: the unique id that the host sets.
package com.bytedance.ttgame.sdk.module.core.internal;

public class GameSdkConfig {
    private static String uniqueId;

    public static String getUniqueId() {
        return uniqueId;
    }

    public static void setUniqueId(String id) {
        uniqueId = id;
    }
}
