package com.syrario.distribution.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

public class CountDownHelper {

    private long localtime;
    Context context;
    TextView textView;
    private static final String TAG = "时间";

    boolean todo = true;

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * this helper; the TextView updates need that to be the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Remaining time comes from the clock, not from counting messages, so a late message
            // still shows the right value: started at second 1000, a message handled at 1045 gives
            // 15.
            long tv = 60 - (System.currentTimeMillis() / 1000 - localtime);
            Log.e(TAG, "handleMessage: " + tv);
            // 计时可能跳过某一秒，剩余时间不大于0即结束
            if (tv <= 0) {
                todo = false;
                textView.setEnabled(true);
                textView.setText("重新发送");
            } else {
                textView.setEnabled(false);
                textView.setText(tv + "秒后重新发送");
            }
        }
    };


    public CountDownHelper(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void toStart() {

        localtime = System.currentTimeMillis() / 1000;
        todo = true;

        Log.e(TAG, "start: " + localtime);

        textView.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (todo) {
                    try {
                        Thread.sleep(1000);
                        handler.sendEmptyMessage(1);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();

    }

}
