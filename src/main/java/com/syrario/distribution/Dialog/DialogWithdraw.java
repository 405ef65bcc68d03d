/*
 * Builds a title-less withdraw dialog with a transparent background and four text fields, and
 * wires its two buttons to the listeners stored by set(). The fields are looked up only when the
 * view is created. getdata() copies their current text into a new Info snapshot on each call. If
 * it runs before the view exists, every value in the returned Info is empty.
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
 * Non-cancelable withdraw form: account, amount, real name and trade password. The caller reads
 * them through getdata() in its confirm listener (set() before show()); a null cancel listener
 * just closes the dialog.
 */
public class DialogWithdraw extends BaseDialog implements View.OnClickListener {

    private EditText withdraw_account;
    private EditText withdraw_money;
    private EditText withdraw_name;
    private EditText withdraw_password;
    private View.OnClickListener left;
    private View.OnClickListener right;

    /**
     * What was typed: con the account, num the amount, name the account holder, passwprd the
     * trade password. Empty strings when nothing was typed.
     */
    public static class Info {
        public String con = "";
        public String num = "";
        public String name = "";
        public String passwprd = "";
    }

    public DialogWithdraw() {
        keepOne();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_withdraw, container, false);
        withdraw_account = (EditText) view.findViewById(R.id.withdraw_account);
        withdraw_money = (EditText) view.findViewById(R.id.withdraw_money);
        withdraw_name = (EditText) view.findViewById(R.id.withdraw_name);
        withdraw_password = (EditText) view.findViewById(R.id.withdraw_password);
        // The listeners are read at view creation, so set() has to come before show() to take
        // effect.
        view.findViewById(R.id.dialog_btn1).setOnClickListener(left != null ? left : this);
        view.findViewById(R.id.dialog_btn2).setOnClickListener(right != null ? right : this);
        return view;
    }

    public void set(View.OnClickListener left, View.OnClickListener right) {
        this.left = left;
        this.right = right;
    }

    /**
     * Only withdraw_account is checked for null, because onCreateView assigns all four fields
     * together. Account, amount and name are trimmed, so " 100 " becomes "100". The password is
     * copied as typed, leading and trailing spaces included. The amount stays text; the caller
     * must parse it and handle an empty or non-numeric value.
     */
    public Info getdata() {
        Info info = new Info();
        if (withdraw_account != null) {
            info.con = withdraw_account.getText().toString().trim();
            info.num = withdraw_money.getText().toString().trim();
            info.name = withdraw_name.getText().toString().trim();
            info.passwprd = withdraw_password.getText().toString();
        }
        return info;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
