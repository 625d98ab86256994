/*
 * Collects device, SIM, network, location and screen details from an Activity and returns them as
 * plain values. The constructor caches the TelephonyManager and takes one snapshot of the display
 * metrics as strings, so the screen getters return the size at construction time even after a
 * rotation. getNetType depends on getNetState. The remaining getters read the Build constants or
 * query system services each time they are called.
 */
package com.obvovia.sdk;

import android.app.Activity;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class GetPhoneInfo {
	private Activity mActivity = null;
	private TelephonyManager telephonyManager;

	private String screenWidth;
	private String screenHeight;
	private String screenDensity;

	public GetPhoneInfo(Activity activity) {
		mActivity = activity;
		telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		
		DisplayMetrics metric = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Converted by string concatenation, for example widthPixels 1080 becomes "1080" and
		// density 2.75 becomes "2.75".
		screenWidth = metric.widthPixels + "";
		screenHeight = metric.heightPixels + "";
		screenDensity = metric.density + "";
	}

	/**
	 * 系统版本号
	 */
	public String getSysVer() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 生产厂商-品牌
	 */
	public String getManufacturer() {
		return Build.MANUFACTURER;
	}

	/**
	 * 型号
	 */
	public String getModel() {
		return Build.MODEL;
	}

	/**
	 * 获取IMEI
	 */
	public String getIMEI() {
		// Fetches the telephony service anew instead of reading the telephonyManager field.
		TelephonyManager tm = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * SIM运营商
	 */
	public String getOperatorName() {
		String OperatorName = telephonyManager.getSimOperator();
		
		// The listed codes map to carrier names, and 46000 and 46002 give the same name. Any other
		// non-null code is returned unchanged, and null becomes an empty string.
		if (OperatorName != null) {
			if (OperatorName.equals("46000") || OperatorName.equals("46002")) {
				OperatorName = "中国移动";
			} else if (OperatorName.equals("46001")) {
				OperatorName = "中国联通";
			} else if (OperatorName.equals("46003")) {
				OperatorName = "中国电信";
			}
		}else{
			OperatorName = "";
		}
		return OperatorName;
	}
	
	/**
	 * 网络接入点
	 */
	public String getNetType () {
		String NetType = "WIFI";
		
		// Anything but Wi-Fi, including no connection at all (state 0), joins country ISO,
		// operator name and numeric network type with bars; for example "th", "X" and type 13 give
		// "th|X|13".
		if (getNetState() != 1) {
			String NetworkCountry = telephonyManager.getNetworkCountryIso();
			String NetworkOperator = telephonyManager.getNetworkOperatorName();
			int    NetworkType = telephonyManager.getNetworkType();
			NetType = NetworkCountry + "|" + NetworkOperator + "|" + NetworkType;
		}
		return NetType;
	}
	
	/**
	 * 网络状态
	 * 0 无网络
	 * 1 wifi
	 * 2 手机网络
	 */
	public int getNetState() {
	    int stateCode = 0;   
	    ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    if (cm != null) {
	        NetworkInfo[] ni = cm.getAllNetworkInfo();
	        if (ni != null) {
	        	
	            // The first connected entry decides the result. Wi-Fi returns 1 and mobile returns
	            // 2, while connected entries of other types are passed over. When Wi-Fi and mobile
	            // are both up, array order picks which one wins.
	            for (int i=0; i<ni.length; i++) {
	                if (ni[i].getState() == NetworkInfo.State.CONNECTED) {
	                    if (ni[i].getTypeName().equalsIgnoreCase("WIFI")){
	                    	return 1;
	                    } else if  (ni[i].getTypeName().equalsIgnoreCase("MOBILE")){
	                    	return 2;
	                    }
	                }
	            }
	        }
	    }

	    return stateCode;
	}
	
	public Location getLocation() {
		// 获取定位服务  
		LocationManager locationManager = ( LocationManager )mActivity.getSystemService( Context.LOCATION_SERVICE );  
		// 查找可用模式  
		Criteria criteria = new Criteria();    
		criteria.setAccuracy( Criteria.ACCURACY_FINE );   //high location accuracy
		criteria.setAltitudeRequired( false );  //no altitude required
		criteria.setBearingRequired( false );   
		criteria.setCostAllowed( false );  //no consumption
		criteria.setPowerRequirement( Criteria.POWER_LOW );   //requirement of Low power consumption 	  
		// The true argument limits the search to enabled providers, and with none matching, null
		// is returned before any lookup.
		String provider = locationManager.getBestProvider(criteria, true);  
		if( provider == null ){
			return null;
		}
		
		// Returns the cached fix without requesting a new one, so it can be stale, or null if the
		// provider has no stored location.
		Location location = locationManager.getLastKnownLocation( provider );  
		return location;
 	}

	public String getScreenWidth() {
		return screenWidth;
	}

	public String getScreenHeight() {
		return screenHeight;
	}

	public String getScreenDensity() {
		return screenDensity;
	}
}
