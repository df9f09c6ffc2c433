/*
 * Turns each Baidu location result into exactly one LocationCallback call. It first stops the
 * owning helper, then treats network, offline, GPS and cached fixes as success, and reports every
 * other location type, or a null location, through onLocationFailed. On success it overwrites the
 * location's describe text with a comma-joined address and passes the same object on.
 */
package com.pelvetro.shanyinpro.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.pelvetro.shanyinpro.utils.LogUtils;

public class LocationReceiver implements BDLocationListener {

    public LocationCallback callback;
    private LocationHelper helper;

    public LocationReceiver(LocationCallback callback, LocationHelper helper) {
        this.callback = callback;
        this.helper = helper;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        // Because the helper is stopped first, periodic updates never reach the callback, and a
        // new fix needs another LocationHelper.start().
        helper.stop();

        if (location != null) {
            //获取定位类型、定位错误返回码，具体信息可参照类参考中BDLocation类中的说明
            int errorCode = location.getLocType();
            LogUtils.logDebugWithTag("","当前定位采用的类型是："+errorCode);

            switch (errorCode){
                case BDLocation.TypeNetWorkLocation://网络定位
                    LogUtils.logDebugWithTag("","网络定位！");
                    break;
                case BDLocation.TypeOffLineLocation://离线定位
                    LogUtils.logDebugWithTag("","离线定位！");
                    break;
                case BDLocation.TypeGpsLocation://GPS定位
                    LogUtils.logDebugWithTag("","Gps定位！");
                    break;
                case BDLocation.TypeCacheLocation://缓存定位
                    LogUtils.logDebugWithTag("","缓存定位！");
                    break;
                // Any other getLocType value ends here with one failure call and no
                // onLocationReceived.
                default:
                    LogUtils.logDebugWithTag("","定位失败、原因：" + errorCode);
                    callback.onLocationFailed();
                    return;
            }

            String currentPosition = "sd" + "您当前的位置:" +
                    "经度为:" + location.getLatitude() + "纬度为:" + location.getLongitude();
            LogUtils.logDebugWithTag("","收到定位结果" + currentPosition);

            LogUtils.logDebugWithTag("","定位地址信息为："+location.getAddrStr());
            // Builds "country,province,city,district,address"; a part the SDK leaves null appears
            // as the text "null", since StringBuilder appends null that way.
            StringBuilder builder = new StringBuilder();

            builder.append(location.getCountry()).append(",");
            builder.append(location.getProvince()).append(",");
            builder.append(location.getCity()).append(",");
            builder.append(location.getDistrict()).append(",");
            builder.append(location.getAddrStr());

            // Callers read this joined address from getLocationDescribe() in place of the SDK's
            // own description.
            location.setLocationDescribe(builder.toString());

            LogUtils.logDebugWithTag("","定位地址rgcData："+location.getLocationDescribe());

            callback.onLocationReceived(location);
        } else {
            LogUtils.logDebugWithTag("","目前还未定位到！");
            callback.onLocationFailed();
        }
    }
}
