/*
 * Stand-in for the GDT (Tencent) ad SDK, which no registry serves: only the members this app calls.
 * A load with a non-empty position id delivers one plain ad; an empty or null id answers no-fill.
 */
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMsg;
    }
}
