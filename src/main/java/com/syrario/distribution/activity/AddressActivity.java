/*
 * Collects a name, phone number and address detail for either the sender or the receiver, and
 * stores it through GoodsUserUtils under the type "SEND" or "TAKE". The static
 * SetAddressActivity.name, compared with SetAddressActivity.NAME, decides which of the two it is.
 * onCreate fills the form from the saved record of that type and shows the address passed in the
 * "address" intent extra. getUserTXL opens the system contact picker, and onActivityResult with
 * getPhoneContacts copies the chosen contact's name and first phone number into the form.
 * postdatas validates the input, replaces any stored record of the same type with a new one, then
 * opens SendActivity and finishes.
 */
package com.syrario.distribution.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.Datas.Model.GoodsUserUtils;
import com.syrario.distribution.R;
import com.syrario.distribution.base.PandaBaseActivity;
import com.syrario.distribution.tools.StringTools;
import com.syrario.distribution.tools.TimeToast;

/**
 * 获取地址
 */
public class AddressActivity extends PandaBaseActivity implements View.OnClickListener{
    private EditText phone_num, phone_name;
    private ImageView img_search;
    private Context mContext;
    private TextView address;
    private EditText address_num;


    String TAG = "获取地址--";
    private GoodsUserUtils userUtils;
    String tltle;
    private GreenGoodsUser info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_address);

        phone_num = findViewById(R.id.phone_num);
        phone_name = findViewById(R.id.phone_name);
        img_search =findViewById(R.id.img_search);
        address =findViewById(R.id.address);
        img_search.setOnClickListener(this);
        address.setOnClickListener(this);
        address_num = findViewById(R.id.address_num);

        mContext = this;
        // This local shadows the field, hence this.address on the next line.
        String address = getIntent().getStringExtra("address");
        this.address.setText(address);

        if (userUtils == null){
            userUtils = new GoodsUserUtils();
        }

        // postdatas repeats this comparison; both must stay in step, or the form would load one
        // type and save the other.
        if (SetAddressActivity.name.equals(SetAddressActivity.NAME)){
            tltle =   "寄件信息";
            info = userUtils.getInfo("SEND");
        } else {
            tltle = "收件信息";
            info =  userUtils.getInfo("TAKE");
        }

        setTitle(tltle,null);
        // With no saved record of this type, the three fields stay empty and only the address from
        // the extra is shown.
        if (null != info){
            address_num.setText(info.getOther_address());
            phone_num.setText(info.getPhone_number());
            phone_name.setText(info.getName());
        }


    }

    @Override
    public void JsonTObj(String json) {

    }


    //跳转到联系人的界面
    public void getUserTXL(View view) {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_PICK, uri);
        // Request code 0 is the one onActivityResult matches.
        this.startActivityForResult(intent, 0);
    }

    //选择联系人后的操作
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // A null result, such as when the picker is cancelled, returns without touching
                // the form.
                if (data != null) {
                    Uri uri = data.getData();
                    // contacts[0] is the display name and contacts[1] the phone number.
                    // contacts[1] stays null when the contact has no number stored.
                    String[] contacts = getPhoneContacts(uri);
                    phone_name.setText(contacts[0]);
                    phone_num.setText(contacts[1]);
                    break;
                }
                return;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row is read, since the picked URI names a single contact.
            cursor.moveToFirst();
            //取得联系人名字
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Phone rows are matched on CONTACT_ID built from the contact row's id; when a contact
            // has several numbers, the first returned row is used.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            // A contact with no number stored gives no row, and contact[1] stays null.
            if (phone != null && phone.moveToFirst()) {
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    public void postdatas(View view){

        // Only the detail typed into address_num is saved; the address text from the extra is not
        // stored here.
        String address = address_num.getText().toString();

        String name = phone_name.getText().toString();
        String number = phone_num.getText().toString();

        if (null == name || name.equals("")){
            TimeToast.show(getApplicationContext(),"请输入姓名");
            return;
        }
        if (null == number || number.equals("")){
            TimeToast.show(getApplicationContext(),"请输入联系方式");
            return;
        }
        // The number is trimmed only for this format check and is stored as typed, spaces
        // included.
        if(!StringTools.isPhoneNumber(number.trim())){
            TimeToast.show(getApplicationContext(),"请输入正确的手机号");
            return;
        }

        if (userUtils == null){ userUtils = new GoodsUserUtils(); }
        GreenGoodsUser user = new GreenGoodsUser();

        user.setName(name);
        user.setPhone_number(number);
        user.setOther_address(address);

        // When a record of this type already exists, delNoOrderInfo is called for that type before
        // the new record is added.
        if (SetAddressActivity.name.equals(SetAddressActivity.NAME)){
            GreenGoodsUser info = userUtils.getInfo("SEND");
            if (null != info){
                userUtils.delNoOrderInfo("SEND");
            }
            user.setType("SEND");
        } else {
            GreenGoodsUser info = userUtils.getInfo("TAKE");
            if (null != info){
                userUtils.delNoOrderInfo("TAKE");
            }
            user.setType("TAKE");
        }
        userUtils.add(user);
        // This activity is finished after starting SendActivity, so going back does not return to
        // the filled-in form.
        startActivity(new Intent(this,SendActivity.class));
        finish();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the address text closes this screen without saving anything.
            case R.id.address:
                 finish();
                break;
            default:
                break;
        }
    }
}
