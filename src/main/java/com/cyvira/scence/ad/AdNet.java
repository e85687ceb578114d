/*
 * Holds process-wide ad state and fetches ad placement config from the ad server. The two
 * updateLocInfo overloads fill the shared gdInfo from either a device Address or an IP lookup
 * result. getAdPosReal sends that location with each placement request, and each successful
 * response recomputes adLimit from the location and the block lists before the caller gets the
 * placements. Location should be stored before placements are requested, since with no city
 * adLimit stays true.
 */
package com.cyvira.scence.ad;

import android.location.Address;

import com.cyvira.scence.model.BdLocation;
import com.cyvira.scence.model.LocationDetail;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class AdNet {
    /**
     * Null until either updateLocInfo runs; getAdPosReal sends empty strings while it is null.
     */
    public static GDInfo gdInfo;
    public static boolean adLimit;
    public static List<Integer> UN_TYPE_ADS = new ArrayList<>();

    static {
        UN_TYPE_ADS.add(AdPosConst.SPLASH);
        // Ads start limited, and only a placement response can lift the limit.
        adLimit = true;
    }

    public static List<String> AD_BLOCK_LIST = new ArrayList<>(); //不显示广告的城市列表
    public static List<String> AD_BLOCK_PROVINCE = new ArrayList<>(); //不显示广告的省份列表

    static {
        AD_BLOCK_PROVINCE.add("广东");
        AD_BLOCK_PROVINCE.add("上海");
        AD_BLOCK_PROVINCE.add("北京");
        AD_BLOCK_LIST.add("香港");
        AD_BLOCK_LIST.add("郑州");
        AD_BLOCK_LIST.add("苏州");
        AD_BLOCK_LIST.add("南京");
        AD_BLOCK_LIST.add("成都");
        AD_BLOCK_LIST.add("西安");
        AD_BLOCK_LIST.add("杭州");
    }

    public interface OnGDResult {
        void onResult(GDInfo info);
    }

    public interface OnAdPosResult {
        void onResult(AdNewConfig.AdID pos);
    }

    /**
     * Overwrites every location field and marks it accurate; address must not be null. The first
     * address line is copied only when the Address has at least one.
     */
    public static void updateLocInfo(Address address) {
        if (gdInfo == null) {
            gdInfo = new GDInfo();
        }
        gdInfo.longitude = address.getLongitude();
        gdInfo.latitude = address.getLatitude();
        gdInfo.city = address.getLocality();
        gdInfo.province = address.getAdminArea();
        gdInfo.country = address.getCountryName();
        if (address.getMaxAddressLineIndex()>=0){
            gdInfo.address = address.getAddressLine(0);
        }
        gdInfo.isAccuracy = true;
        gdInfo.cityCode = address.getPostalCode();
        gdInfo.district = address.getSubLocality();
    }
    /**
     * Writes only city, province, city code and district, keeping earlier coordinates; a null or
     * incomplete location still creates gdInfo with no city, which keeps ads limited.
     */
    public static void updateLocInfo(BdLocation location) {
        if (gdInfo == null) {
            gdInfo = new GDInfo();
        }
        if (location != null && location.getContent()!= null && location.getContent().getAddress_detail()!= null){
            LocationDetail detail = location.getContent().getAddress_detail();
            gdInfo.city = detail.getCity();
            gdInfo.province = detail.getProvince();
            gdInfo.cityCode = String.valueOf(detail.getCity_code());
            gdInfo.district = detail.getDistrict();
        }
    }

    public static void getAdPos(int adType, OnAdPosResult result) {
        getAdPosReal(adType, result);
    }

    public static void getAdPosReal(int adType, OnAdPosResult result) {

        RxHttp.get("http://ads.example:3003/app/pos")
                .add("adType", adType)
                .add("city", gdInfo != null ? gdInfo.city : "")
                .add("province", gdInfo != null ? gdInfo.province : "")
                .add("rectangle", gdInfo != null ? gdInfo.rectangle : "")
                .add("adcode", gdInfo != null ? gdInfo.adcode : "")
                .add("ch", "huawei")
                .add("version", 1001)
                .add("appId", "YOUR_APP_ID")
                .asClass(AdNewConfig.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            // No usable location means limited, e.g. a null or empty city, or a
                            // city or province equal to the text "[]".
                            if (gdInfo == null || gdInfo.city == null || gdInfo.city.length() == 0 || gdInfo.city.equals("[]") || "[]".equals(gdInfo.province)) {
                                adLimit = true; //地址还没获取到则限制广告
                            } else {
                                //有地址信息时根据地址信息判断是否限制
                                if (response.localBlock){
                                    // Matching is by substring, so a province such as 广东省 matches
                                    // 广东 and a city such as 杭州市 matches 杭州.
                                    boolean needBlock = false;
                                    for (int i = 0; i < AD_BLOCK_PROVINCE.size(); i++) {
                                        if (gdInfo.province != null && gdInfo.province.contains(AD_BLOCK_PROVINCE.get(i))) {
                                            needBlock = true;
                                            break;
                                        }
                                    }
                                    for (int i = 0; i < AD_BLOCK_LIST.size(); i++) {
                                        if (gdInfo.city.contains(AD_BLOCK_LIST.get(i))) {
                                            needBlock = true;
                                            break;
                                        }
                                    }
                                    adLimit = needBlock;
                                }
                            }
                            // adLimit is set before the callback runs, so callers can read it in
                            // onResult; with localBlock false and a known city it keeps its
                            // previous value.
                            result.onResult(response.data);
                        }, err -> {
                            // Any request or parse error yields null and leaves adLimit unchanged.
                            result.onResult(null);
                        }
                );
    }

}
