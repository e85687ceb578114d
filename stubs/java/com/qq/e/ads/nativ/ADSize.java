/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.ads.nativ;

public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    /**
     * The size is ignored here; the real SDK sizes its ads by it.
     */
    public ADSize(int width, int height) {
    }
}
