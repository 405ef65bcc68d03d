/*
 * Keeps app settings as strings in one private SharedPreferences file, keyed by the constants
 * declared here. putUserdata and getUserData are the generic write and read, and a missing key
 * reads back as an empty string. clearUserData wipes the whole file. getDeviceID creates a device
 * identifier once and afterwards returns the stored one.
 */
package com.syrario.distribution.Datas;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrario.distribution.tools.Tools;

import java.util.UUID;

public class LocalDataSp {
    static String TAG="本地数据存储---------";
    public static final String Password = "Password";
    public static final String TEL = "TEL";
    public static final String City = "City";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";
    public static final String CityCode = "CityCode";
    public static final String IsFrist = "IsFrist";
    public static final String NickName = "NickName";
    public static final String U_type = "U_type";
    public static final String Token = "Token";
    public static final String TakeCity = "TakeCity";
    public static final String SendCity = "SendCity";
    public static final String Order_id = "Order_id";
    public static final String putTime = "putTime";
    public static final String user_local_head = "user_local_head";
    public static final String user_url_head = "user_url_head";
    public static final String SHOW_POP = "show_pop";
    public static final String SHOW_true = "show_true";
    public static final String SHOW_false = "show_false";
    public static final String versionCode = "versionCode";
    public static final String Device_ID = "device_id";
    public static final String opencitys = "opencitys";

    /**
     * Every method here uses this one file, so clearUserData also removes the stored device id.
     */
    private static final String DATA_SHARED_NAME = "DataManager";

//    公共保存
    public static void putUserdata(Context context,String key, String v){
        SharedPreferences sp=   context.getSharedPreferences(DATA_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(key, v);
        // commit blocks until the write finishes and returns whether it succeeded.
        editor.commit();

    }
    //    公共获取
    public static String getUserData(Context context,String key){
        SharedPreferences sp= context.getSharedPreferences(DATA_SHARED_NAME, Context.MODE_PRIVATE);
        String dat = sp.getString(key, "");
        return dat;
    }
    //    清除用户数据
    public void clearUserData(Context context){
        SharedPreferences sp= context.getSharedPreferences(DATA_SHARED_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor= sp.edit();
        editor.clear();
        editor.commit();
    }

    public static String getDeviceID(Context context) {
        SharedPreferences shared = context.getSharedPreferences(DATA_SHARED_NAME, Context.MODE_PRIVATE);
        String uuid = shared.getString(Device_ID, "");
        // A missing key reads back as empty, so the id is built only once and then reused until
        // the file is cleared.
        if ("".equals(uuid)) {
            uuid = UUID.randomUUID().toString().replace("-", "");
            // The result has the form "<value from Tools.getdeviceId>-<32 hex chars>", because the
            // four dashes were removed from the 36-character UUID.
            uuid = Tools.getdeviceId(context) + "-" + uuid;
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(Device_ID, uuid);
            editor.commit();
        }
        Log.e(TAG, "getDeviceID: " + uuid);
        return uuid;
    }
}
