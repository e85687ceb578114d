package com.cyvira.scence.ad;

public class AdPosConst {
    public static int TT_FULL_SCREEN = 1001; //穿山甲全屏视频联屏
    public static int TT_NEW_INTER = 1002;  //穿山甲新插屏广告
    public static int QQ_NATIVE = 2001;//广点通原生广告

    public static int SPLASH = 1;//开屏广告
    public static int REWARD = 2;//激励视频广告
    public static int INTER = 3;//插屏广告
    public static int BANNER = 4;//Banner广告
    public static int FEED = 5;//信息流广告
    public static int DRAW = 6;//Draw视频广告
}
