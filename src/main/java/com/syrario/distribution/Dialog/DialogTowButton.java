/*
 * Displays a message and two labelled buttons in a title-less dialog with a transparent
 * background; back and outside touches cannot cancel it. set() only stores the message, the labels
 * and the listeners. onCreateView copies them into the views, so set() must run before the dialog
 * is shown. A null listener on either button falls back to onClick here, which only dismisses.
 */
package com.syrario.distribution.Dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syrario.distribution.R;

import shy.xiaoqiao.tcss.Base.BaseDialog;

/**
 * Non-cancelable text with two buttons. The caller passes the texts and listeners through set()
 * before show(); a null left listener makes the left button just close the dialog.
 */
public class DialogTowButton extends BaseDialog implements View.OnClickListener {

    private String content, leftText, rightText;
    private View.OnClickListener left;
    private View.OnClickListener right;

    public DialogTowButton() {
        keepOne();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_tow_button, container, false);
        ((TextView) view.findViewById(R.id.dialog_tost)).setText(content);
        TextView btn1 = (TextView) view.findViewById(R.id.dialog_btn1);
        TextView btn2 = (TextView) view.findViewById(R.id.dialog_btn2);
        // The texts and listeners are read when the view is built, so a set() made while the
        // dialog is visible shows only the next time it is created.
        btn1.setText(leftText);
        btn2.setText(rightText);
        btn1.setOnClickListener(left != null ? left : this);
        btn2.setOnClickListener(right != null ? right : this);
        return view;
    }

    public void set(String content, String leftText, String rightText, View.OnClickListener left, View.OnClickListener right) {
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        this.left = left;
        this.right = right;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
