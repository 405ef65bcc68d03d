/*
 * Shows a non-cancellable "confirm receipt" dialog with one text field for the receiver's pickup
 * code. The caller passes listeners through set() before the view is built. Only the right one is
 * attached, to the confirm button, and it can read the code through the public eddit field. The
 * close icon just dismisses.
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
import android.widget.TextView;

import com.syrario.distribution.R;

import shy.xiaoqiao.tcss.Base.BaseDialog;

public class DialogReceipt extends BaseDialog implements View.OnClickListener{

    private View view;

    private TextView dialog_title;
    /**
     * Public so the confirm listener can read the typed code.
     */
    public EditText eddit;
    private TextView left_b;
    private TextView rigth_b;
    private View.OnClickListener left;
    private View.OnClickListener rigth;

    public DialogReceipt(){
        keepOne();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        view=inflater.inflate(R.layout.dialog_edtext4,container,false);
        initView( view );
        return view;
    }


    private void initView(View view  ) {
        dialog_title = (TextView) view.findViewById(R.id.dialog_title);
        dialog_title.setText("确认收货");
        eddit =  (EditText) view.findViewById(R.id.dialog_tost);
        eddit.setHint("请输入收货人取件码");
        left_b = (TextView) view.findViewById(R.id.dialog_btn1);
        rigth_b = (TextView) view.findViewById(R.id.dialog_btn2);
        // The left button's text is cleared and no listener is attached to it here.
        left_b.setText("");
        rigth_b.setText("确认收货");

        view.findViewById( R.id.close ).setOnClickListener( this );

        // rigth is read when the view is built; if set() was not called first, the confirm button
        // gets a null listener and does nothing.
        rigth_b.setOnClickListener( rigth );
    }


    public void set(View.OnClickListener left, View.OnClickListener rigth){
        this.left=left;
        this.rigth=rigth;
    }

    @Override
    public void onClick(View v) {
        // Reached only from the close icon, and it only closes the dialog.
        dismiss();
    }
}
