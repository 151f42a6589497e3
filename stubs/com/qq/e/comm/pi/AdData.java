// Stand-in for GDT's com.qq.e.comm.pi.AdData: facts about a loaded ad.
package com.qq.e.comm.pi;

public interface AdData {
    /** 2 for a video ad. */
    int getAdPatternType();
}
