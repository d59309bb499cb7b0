/*
 * One page of blocked user ids, with the cursor for the next page and whether more pages follow.
 */
package com.bytedance.ttgame.module.im.api.model;

import java.util.List;

public class IMBlockListInfo {
    public List<Long> userIds;
    public long nextCursor;
    public boolean hasMore;
}
