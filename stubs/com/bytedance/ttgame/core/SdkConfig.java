// Stand-in for the game SDK host's config: the part that the IM module reads.
package com.bytedance.ttgame.core;

import com.bytedance.ttgame.core.im.IMConfig;

public class SdkConfig {
    public IMConfig imConfig;
    public boolean mIsBoe;
}
