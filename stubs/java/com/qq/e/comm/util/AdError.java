/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.comm.util;

public class AdError {
    /**
     * Code and message are discarded.
     */
    public AdError(int errorCode, String errorMsg) {
    }
}
