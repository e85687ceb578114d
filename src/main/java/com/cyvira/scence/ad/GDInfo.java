package com.cyvira.scence.ad;

/**
 * Where the device is, as far as the ad rules know it.
 */
public class GDInfo {
    /**
     * These are plain doubles, so they read 0 when nothing has set them.
     */
    public double longitude;
    public double latitude;
    public String city;
    public String province;
    public String country;
    public String address;
    public String cityCode;
    public String district;
    public String rectangle;
    public String adcode;
    public boolean isAccuracy;
}
