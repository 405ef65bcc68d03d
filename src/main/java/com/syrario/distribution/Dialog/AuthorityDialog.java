/*
 * Shows a non-cancellable "checking permissions" dialog that checks seven runtime permissions and
 * reports through HaveAuthority. The caller sets the callback, shows the dialog and calls init()
 * once it is attached. The flow runs judgmentArray, then requestPermissions, then
 * onRequestPermissionsResult, which runs judgmentArray again on the names just asked for. This
 * repeats until nothing is missing, which dismisses the dialog and reports. A permission denied
 * for good opens the settings prompt instead; coming back from settings rechecks the full list,
 * and Cancel ends the process. Every sethaveAuthority call in this class passes true.
 */
package com.syrario.distribution.Dialog;

import android.Manifest;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.syrario.distribution.R;

import java.util.ArrayList;

public class AuthorityDialog extends DialogFragment {

    private TextView loading_t;
    /**
     * Compared with each checkSelfPermission result; set from PackageManager.PERMISSION_GRANTED in
     * initview.
     */
    private int granted;
    /**
     * Shared by the permission request and the settings launch, and both result callbacks act only
     * on this value.
     */
    private int requestCode = 1;
    private HaveAuthority haveAuthority;
    // Set once the system has been asked; before that a false rationale flag means never asked.
    private boolean asked;

    /**
     * Full list checked by init() and after returning from settings; the results callback uses its
     * own permissions parameter instead, which covers only the names just requested.
     */
    String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_CONTACTS};


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back press and outside taps cannot close it; only sethaveAuthority dismisses it, or the
        // process exits.
        setCancelable(false);
        View view=inflater.inflate(R.layout.dialogloding,container,false);
        initview(view);
        return view;
    }

    private void initview(View view) {
        loading_t = (TextView) view.findViewById(R.id.loading_t);
        loading_t.setText("正在判断是否有相应权限");
        granted = PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onStart() {
        super.onStart();

    }


    // 判断单个权限
    private void judgmentOne(String quanxian){
        // Below API 23 it reports true at once; otherwise a missing permission is requested by
        // itself, and a granted one reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if (ContextCompat.checkSelfPermission(getActivity(),quanxian) != granted) {
                //拒绝
                String[] quanxians = new String[]{quanxian};
                getAuthority(quanxians);
            }else {
                sethaveAuthority(true);
            }
        }else {
            sethaveAuthority(true);
        }
    }
    // 判断集合权限
    public void init(){
        // Uses getActivity(), so the fragment must be attached before this is called.
        judgmentArray(  permissions );
    }

    /**
     * Below API 23 permissions are granted at install, so this reports at once. Once the system
     * has been asked, a missing permission whose rationale flag is false (denied for good) shows
     * the settings prompt and stops. Other missing ones are requested together in one call.
     */
    private void judgmentArray(String[] quanxians){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            ArrayList<String> list = new ArrayList<>();
            list.clear();
            for (int i = 0; i < quanxians.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(),quanxians[i]) != granted) {
                        boolean showRequestPermission
                                = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), quanxians[i]);
                        // The first permission found denied for good stops the loop, so any
                        // missing ones collected before it are not requested in this pass.
                        if (!showRequestPermission && asked){
                            showToSetDilog();
                            return;
                        }else {
                            list.add(quanxians[i]);
                            continue;
                        }
                }
            }
            if (list.size() != 0){
                // Every missing permission goes into one system request, so a single results
                // callback covers them all.
                String[] objects =list.toArray(new String[list.size()]);
                getAuthority(objects);
            }else {
                sethaveAuthority(true);
            }
        }else {
            sethaveAuthority(true);
        }
    }

    private void showToSetDilog(){
        // Not cancellable, so the user must pick settings or Cancel, and Cancel ends the app.
        new AlertDialog.Builder(getActivity())
                .setTitle("存储权限不可用")
                .setMessage("请在-应用设置-权限-中，允许相关权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeApp();
                    }
                }).setCancelable(false).show();
    }

    /**
     * 跳转到当前应用的设置界面
     */
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        // Started for a result with the same requestCode, so onActivityResult rechecks the
        // permissions when the user comes back.
        startActivityForResult(intent, requestCode);
    }

    private void getAuthority(String[] quanxians){
        // Set before the request so the next pass can read a false rationale flag as "denied for
        // good" rather than "never asked".
        asked = true;
        requestPermissions(quanxians, requestCode);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode
            , @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                // Below API 23 a result is ignored and nothing is reported.
                judgmentArray(permissions);
            }
        }
    }

    /**
     * Back from the app's settings page: the whole list is checked again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            judgmentArray(permissions);
        }
    }

    /**
     * 关闭应用
     *
     */
    private void closeApp() {
        // Ends the whole process with status 0, not just this screen.
        System.exit(0);
    }
    private void sethaveAuthority(boolean have){
        // Dismisses before the callback runs; with no callback set, it only closes the dialog.
        dismiss();
        if (haveAuthority != null){
            haveAuthority.authority(have);
        }
    }
    public interface HaveAuthority{
        void authority(boolean have);
    }

    public void setHaveAuthority(HaveAuthority haveAuthority) {
        this.haveAuthority = haveAuthority;
    }
}
