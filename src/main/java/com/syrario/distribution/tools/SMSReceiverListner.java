/*
 * Logs the result of an SMS send from the broadcast's result code: RESULT_OK means sent, and
 * anything else means failed. It then unregisters itself, so each registration handles one result.
 */
package com.syrario.distribution.tools;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SMSReceiverListner extends BroadcastReceiver {
    String TAG = "短信广播";
    @Override
    public void onReceive(Context context, Intent intent) {
     // Unregistering a receiver that is not registered throws IllegalArgumentException; this catch
     // keeps that from escaping onReceive.
     try{
         switch (getResultCode()) {
            case Activity.RESULT_OK:
                // 发送成功处理.....
                Log.e(TAG, "onReceive:成功 ");

                break;
            default:
                // 发送失败处理....;
                Log.e(TAG, "onReceive:失败 ");

                break;
        }
         // One result per send: registered again by the next SendSMSTools.init.
         context.unregisterReceiver(this);
     }catch (Exception e){
         Log.e(TAG, "onReceive:异常 ");
     }
    }
}
