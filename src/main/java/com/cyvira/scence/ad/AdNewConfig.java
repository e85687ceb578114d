/*
 * Response body of the placement request: a status code, the main and fallback placements, and a
 * localBlock flag that starts true.
 */
package com.cyvira.scence.ad;

public class AdNewConfig {
    public boolean localBlock = true;

    public static class AdPosId {
        public int platform;
        public String posId;

        public String openAppId;
    }

    public static class AdID {
        public AdPosId mainPosId;
        public AdPosId fallbackPosId;
    }


    public int code;
    public AdID data;
}
