// Stand-in for the game SDK host's IM section of its config.
package com.bytedance.ttgame.core.im;

public class IMConfig {
    public String httpHost;
    public String wsHost;
    public String wsHostBoe;
    public String appKey;
    public int aid;
    public int fpid;
    public int[] inboxes;
}
