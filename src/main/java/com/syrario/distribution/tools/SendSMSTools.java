package com.syrario.distribution.tools;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;
import android.util.Log;

public class SendSMSTools {


    String TAG = "发送短信工具类";


    private String SMS_SEND_ACTION = "SMS_SEND_ACTION";// 发出短信的action

    SMSReceiverListner receiverlistner = new SMSReceiverListner();

    IntentFilter intentfilter = new IntentFilter();

    /**
     * 发送短信，并注册广播接收发送结果
     */
    public void init(Context context, String phoneNumber, String text) {
        SmsManager sms = SmsManager.getDefault();

        try {
            // 发送短信intent
            Intent SendIt = new Intent(SMS_SEND_ACTION);
            // FLAG_CANCEL_CURRENT replaces any earlier pending broadcast with request code 0 for
            // this action.
            PendingIntent SendPendIt = PendingIntent.getBroadcast(context, 0, SendIt, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            sms.sendTextMessage(phoneNumber, null, text, SendPendIt, null);
        } catch (Exception E) {

            Log.e(TAG, "init: 发送失败 " + E);
        }

        // Registration happens after the send call and on every init, with the same receiver and
        // filter; the receiver unregisters itself once the result arrives. Only this app's own
        // broadcast reaches it.
        intentfilter.addAction(SMS_SEND_ACTION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiverlistner, intentfilter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(receiverlistner, intentfilter);

    }


    /**
     * 尝试发送短信
     *
     * @param context  上下文对象
     * @param num      短信接收人手机号码
     * @param contents 短信内容
     */
    public void SendMsg(final Context context, String num, String contents) {
        // Send status goes to an empty activity intent, so no result reaches SMSReceiverListner.
        PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(num, null, contents, pi, null);
    }

}
