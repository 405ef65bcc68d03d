/*
 * Shows a title-less dialog with a transparent window background, an amount field and two buttons.
 * set() stores the caller's listeners, and onCreateView attaches them. A button without a listener
 * falls back to this dialog's own onClick, which dismisses. editText is assigned only in
 * onCreateView, so it is null until the dialog has been shown.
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
import android.widget.EditText;

import com.syrario.distribution.R;

import shy.xiaoqiao.tcss.Base.BaseDialog;

/**
 * Non-cancelable recharge amount entry. The caller reads the amount from the public editText in
 * its confirm listener (set() before show()); a null cancel listener just closes the dialog.
 */
public class DialogRecharge extends BaseDialog implements View.OnClickListener {

    public EditText editText;
    private View.OnClickListener left;
    private View.OnClickListener right;

    public DialogRecharge() {
        keepOne();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_recharge, container, false);
        editText = (EditText) view.findViewById(R.id.recharge_money);
        // The listeners are read only when the view is created, so calling set() while the dialog
        // is already showing leaves the buttons unchanged.
        view.findViewById(R.id.dialog_btn1).setOnClickListener(left != null ? left : this);
        view.findViewById(R.id.dialog_btn2).setOnClickListener(right != null ? right : this);
        return view;
    }

    public void set(View.OnClickListener left, View.OnClickListener right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Closes through the base class's setDissmiss(), while the fallback button path uses
     * dismiss().
     */
    public void d_dismiss() {
        setDissmiss();
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
