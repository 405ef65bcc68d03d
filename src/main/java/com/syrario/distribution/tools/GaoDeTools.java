/*
 * Wraps AMap location and POI search and reports results to the caller's Handler as Messages. A
 * successful location fix is sent as code_local with a LocalInfo, and every search result is sent
 * as code_jiansuo with the raw PoiResult. initLocaltion starts a single high-accuracy fix through
 * a client held in a static field, so all instances share it. keytoFind searches by keyword within
 * a city code, and tofind searches fixed POI types within 1000 metres of a point. Both searches
 * run asynchronously and come back through onPoiSearched.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.syrario.distribution.Datas.LocalInfo;

public class GaoDeTools implements PoiSearch.OnPoiSearchListener{
	String TAG = "高德地图";
	Context context;
	Handler handler;
	private double latitude ;
	private double longitude ;
	
	
	public static final int code_local = 50001;
	public static final int code_jiansuo = 50002;

	public GaoDeTools(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		Log.e(TAG, "GaoDeTools: 对象创建");
	}
	
	/**
	 * Logs the payload as JSON through MapperUtil.TToJson before posting; the receiver tells
	 * results apart by msg.what and casts msg.obj to LocalInfo or PoiResult to match.
	 */
	private void senHander(int what,Object mesobj){
		Message msg = new Message();
		msg.what = what;
		msg.obj = mesobj;
		Log.e(TAG,"返回消息"+ MapperUtil.TToJson(mesobj));
		handler.sendMessage(msg);
	}
	



	/**
	 * Static, so a new GaoDeTools replaces the client of any earlier instance, which is why the
	 * previous one is stopped first.
	 */
	static AMapLocationClient mLocationClient = null;

	static  AMapLocationClientOption mLocationOption = null;

	public void initLocaltion() {
		Log.e(TAG, "启动定位服务");
		// 定位初始化; the client of an earlier call is stopped first
		if (mLocationClient != null) mLocationClient.stopLocation();
		 mLocationClient = new AMapLocationClient(context);
		// 设置定位回调监听
		mLocationClient.setLocationListener(mLocationListener);
		 // 声明mLocationOption对象
		 mLocationOption = new  AMapLocationClientOption ();

		 // This option with the SignIn purpose is applied and location started at once; it is then
		 // replaced below by mLocationOption, and location starts again with once-only
		 // high-accuracy settings.
		 AMapLocationClientOption mOption = new AMapLocationClientOption();
		mOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
		if (null != mLocationClient) {
			mLocationClient.setLocationOption(mOption);
			// 设置场景模式后先停止再启动定位
			mLocationClient.stopLocation();
			mLocationClient.startLocation();
		}


		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption. setLocationMode( AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置单次定位，并获取最近的定位结果
		mLocationOption. setOnceLocation(true);
		mLocationOption.setOnceLocationLatest(true);
		// 设置定位参数
		mLocationClient.setLocationOption(mLocationOption );
		 // 启动定位
		 mLocationClient.startLocation();
	}
	
	/**
	 * 定位监听
	 */
	AMapLocationListener mLocationListener = new AMapLocationListener() {
		@Override
         public void onLocationChanged(AMapLocation amapLocation) {
             if (null != amapLocation) {
                 int errorCode = amapLocation.getErrorCode();
                 // Only error code 0 produces a message; failures are just logged, so the caller
                 // receives nothing for them.
                 if (errorCode == 0) {

                	 LocalInfo localinfo = new LocalInfo();

                     amapLocation.getLocationType();

					 // The coordinates are also kept in this object's fields, in addition to being
					 // copied into the LocalInfo that is sent.
					 latitude = amapLocation.getLatitude();
					 longitude = amapLocation.getLongitude();
					 localinfo.latitude = latitude;
					 localinfo.longitude = longitude;
					 localinfo.Address = amapLocation.getAddress();
					 localinfo.City = amapLocation.getCity();
					 localinfo.cityCode = amapLocation.getCityCode();
					 localinfo.adcode = amapLocation.getAdCode();

                     senHander(code_local, localinfo);
                 } else {
                     //定位失败

                     Log.e("AmapError","location Error, ErrCode:"
                             + amapLocation.getErrorCode() + ", errInfo:"
                             + amapLocation.getErrorInfo());
                 }
             }
         }
	};
	
	
	public void stopLical() {
		Log.e(TAG, "stopLical: 停止定位服务");
	}
	
	
	
	
   public void keytoFind(String key,String citycode) {
        Log.e(TAG, "启动检索服务");

        // Both arguments must be non-null; otherwise no search runs, no message is sent, and only
        // the values are logged.
        if (key != null && citycode != null){
            PoiSearch.Query query = new PoiSearch.Query(key, "",citycode);


            // Only the first page of at most 10 items is requested, and no later page is ever
            // fetched.
            query.setPageSize(10);// 设置每页最多返回多少条poiitem

            query.setPageNum(0);// 设置查第一页

            PoiSearch poiSearch = new PoiSearch(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }else{
            Log.e(TAG, "toFind: "+key+citycode );
        }
    }
	
	//附近的
	
	public void tofind(double latitude, double longitude,String citycode) {
		Log.e(TAG, "启动附近功能");
		String type = "050000|060000|070400|070400|070600|080000|120000|170000|190400|190600|190700";// 兴趣点类别
		// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
		PoiSearch.Query query = new PoiSearch.Query("", type, citycode);

		// The keyword is empty, so the type list and the 1000-metre circle set below decide which
		// POIs come back.
		PoiSearch poiSearch = new PoiSearch(context, query);
		poiSearch.setOnPoiSearchListener(this);
		
		// 设置搜索区域为以该点为圆心，其周围1000米范围
		poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(
				latitude, longitude), 1000));
		poiSearch.searchPOIAsyn();

	}

	/**
	 * resultCode is dropped, so the handler gets only the PoiResult and must judge success from
	 * it.
	 */
	@Override
	public void onPoiSearched(PoiResult poiResult, int resultCode) {
		//高德 检索返回的结果
		senHander(code_jiansuo, poiResult);
		
	}

	/**
	 * Required by the listener interface; no single-item search is started here, so nothing
	 * arrives through it.
	 */
	@Override
	public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
		
	}


	
	
}
