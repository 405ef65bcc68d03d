/*
 * Shows a non-cancellable loading spinner. When the dialog starts, it attaches the shared
 * MyApplication.animation to the image if none is attached, then restarts it. toshow shows the
 * dialog under the tag "", and setDissmiss closes it with state loss allowed, both swallowing
 * failures. handler closes the dialog on any message. Loaddingtime starts a background thread that
 * posts such a message every 2 seconds while show is true.
 */
package com.syrario.distribution.Dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.R;

public class DialogLoding extends DialogFragment {

        private View img_loding;
        private View view;
        private long timeMillis;
        /**
         * Loop condition for the thread started by Loaddingtime; it is set to true there.
         */
        private boolean show;

    /**
     * Made with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that creates the dialog; every message, whatever its what value, closes the dialog.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

                setDissmiss();

        }
    };
    String TAG = "dialog";

    public DialogLoding(){
            // A new fragment is not yet added, so isAdded() is false here and this call has no
            // effect.
            keepOne();
        }

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setCancelable(false);
            view = inflater.inflate(R.layout.dialogloding, container, false);
            img_loding = view.findViewById(R.id.img_loding);
            return view;
        }

        @Override
        public void onStart() {
            super.onStart();
            // One Animation object from MyApplication is shared, and it is attached only when the
            // view has none.
            if (img_loding.getAnimation() == null){
                img_loding.setAnimation(MyApplication.animation);
            }
            img_loding.getAnimation().startNow();


        }

    public void keepOne() {
        // On an added instance it removes this fragment from the activity's FragmentManager
        // through a committed transaction.
        if (isAdded()) {
            getActivity().getFragmentManager()
                    .beginTransaction().remove(this)
                    .commit();
        }
    }

    public void setDissmiss(){
        try {
            // Allowing state loss lets the close succeed even after the activity has saved its
            // state; any other exception is ignored.
            dismissAllowingStateLoss();
        }catch (Exception e){
        }
    }

        @Override
        public void onResume() {
            super.onResume();
        }

        private void Loaddingtime() {

            timeMillis = System.currentTimeMillis();
           show = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while ( show ) {
                        try {

                            // Each pass sleeps 2000 ms and then sends message 0, which reaches
                            // handler and calls setDissmiss.
                            Thread.sleep(2000);
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();

        }




        /**
         * Shows in the given manager under the tag "". A failure is only logged, and the dialog
         * stays hidden.
         */
        public void toshow(FragmentManager manager){
            try {
                show(manager,"");
            }catch (Exception e){
                Log.e(TAG, "toshow: " );
            }
        }


    }
