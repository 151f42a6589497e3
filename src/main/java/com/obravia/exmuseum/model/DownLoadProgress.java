/*
 * Immutable snapshot of download progress, fixed at construction. The long fields allow sizes
 * beyond the int range of about 2 GB.
 */
package com.obravia.exmuseum.model;

/**
 * 安装包下载进度：max 为总长度（未知时为 -1），current 为已下载字节数
 */
public class DownLoadProgress {
    private long max;
    private long current;

    public DownLoadProgress(long max, long current) {
        this.max = max;
        this.current = current;
    }

    public long getMax() {
        return max;
    }

    public long getCurrent() {
        return current;
    }
}
