/*
 * Reads identity, SIM, carrier and network facts from the system TelephonyManager, which is
 * fetched once in the constructor and kept final. Each getter returns the platform value directly,
 * with no caching or checks. Nulls and any permission exceptions the platform raises therefore
 * reach the caller unchanged. Only getdeviceID adds logic, falling back to the ANDROID_ID setting.
 */
package com.syrario.distribution.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class GitTelephoInfo {

    Context context;
    private final TelephonyManager telephonyManager;

    public GitTelephoInfo(Context context) {
        this.context = context;
        // Needs a non-null Context; the service is looked up once here and reused by every getter.
        this.telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获取设备id，取不到时使用ANDROID_ID
     */
    public String getdeviceID(){

        // getDeviceId is called twice, once to test and once to return; when it yields null, the
        // ANDROID_ID secure setting is read through the application context instead.
        if (telephonyManager.getDeviceId()!=null){
            return telephonyManager.getDeviceId();

        }else{
            return Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        }
    }

    /**
     * 获取手机号码
     */
    public String getTel(){
       // May return null or an empty string when the SIM does not store its own number.
       return telephonyManager.getLine1Number();
    }

    /**
     * 获取sim卡序列号
     */
    public String getSimNunber(){
        return telephonyManager.getSimSerialNumber();
    }

    /**
     * 获取IMSI
     */
    public String getImsi(){
        return telephonyManager.getSubscriberId();
    }
    /**
     * 获取当前基站位置
     */
    public CellLocation getCellLocation(){

        // CellLocation is a base type; callers cast it to the GSM or CDMA subtype to read cell
        // details.
        CellLocation cellLocation = telephonyManager.getCellLocation();
        return  cellLocation;
    }

    /**
     * 获取信号提供商名字 移动/联通/电信
     */
    public String getNetworkoperatorName(){
       return telephonyManager.getNetworkOperatorName();
    }

    /**
     * 获取语音邮箱标签
     */
    public String getVoiceMail(){
        return  telephonyManager.getVoiceMailAlphaTag();
    }

    /**
     *  获取语音邮箱号码
     */
    public String getVoiceMailNumber(){
        return  telephonyManager.getVoiceMailNumber();
    }

    /**
     * 获取电话卡国家代码
     */
    public String geiSimCountryIso(){
        return telephonyManager.getSimCountryIso();

    }

    /**
     * 返回电话的状态，如呼入铃声和摘机
     */
    public int getCallState(){
        // Returns a TelephonyManager CALL_STATE_ constant (idle, ringing or offhook), not text.
        return telephonyManager.getCallState();

    }

    /**
     *  获取设备软件的版本号
     */
    public String getDevicesoftware(){
        return telephonyManager.getDeviceSoftwareVersion();

    }

    /**
     * 返回接入网络的国家代码
     */
    public String getNetworkCountry(){
        return  telephonyManager.getNetworkCountryIso();

    }

    /**
     *  获取当前接入的网络编号
     */
    public String getNetworkoperator(){
        return telephonyManager.getNetworkOperator();

    }

    /**
     * 获取网络类型，如EDGE、UMTS
     */
    public int getNetWorkType(){
        // Returns a TelephonyManager NETWORK_TYPE_ constant; mapping it to a name such as EDGE is
        // left to the caller.
        return telephonyManager.getNetworkType();

    }

    /**
     * 获取手机类型，如GSM，CDMA
     */
    public int getPhoneType(){
        return telephonyManager.getPhoneType();

    }

    /**
     * 获取SIM卡提供商编号，移动、联通、电信
     */
    public String getSimOperator(){
        return telephonyManager.getSimOperator();

    }

    /**
     * 获取SIM卡提供商名字，移动、联通、电信
     */
    public String getSimOperatorName(){
        return  telephonyManager.getSimOperatorName();

    }

    /**
     *   返回SIM卡的状态
     */
    public int getSimStat(){
        // Returns a TelephonyManager SIM_STATE_ constant, such as absent or ready.
        return telephonyManager.getSimState();

    }

    /**
     * 判断当前手机内是否插上SIM卡
     */
    public boolean getHasIccCard(){
        return  telephonyManager.hasIccCard();

    }

    /**
     * 判断当前手机网络是否处于漫游状态
     */
    public boolean getIsNetworkRoaming(){
        return telephonyManager.isNetworkRoaming();

    }

    /**
     * 返回附近基站信息
     */
    public List<NeighboringCellInfo> getNeighboringCellInfo(){
        List<NeighboringCellInfo> info = telephonyManager.getNeighboringCellInfo();
        return info;
    }

    /**
     * 返回移动终端的数据活动状态
     */
    public int getDataActivity(){
        // Returns a TelephonyManager DATA_ACTIVITY_ constant describing traffic direction.
        return telephonyManager.getDataActivity();
    }

}
