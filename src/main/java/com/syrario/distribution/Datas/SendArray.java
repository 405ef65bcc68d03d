/*
 * Keeps a list of past addresses as one Gson JSON string in its own SharedPreferences file. The
 * constructor loads the list into memory. Every add or addall changes that list and then rewrites
 * the whole JSON, so between calls the in-memory list is what gets saved.
 */
package com.syrario.distribution.Datas;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syrario.distribution.Datas.Model.HistAddrss;
import com.syrario.distribution.tools.MapperUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SendArray {
    String name="SendArray";
    private final SharedPreferences sp;
    private final SharedPreferences.Editor editor;
    private String key = "SEND_ARRAY";
    private List<HistAddrss> arrayList;
    String TAG="发货历史哦";
    public SendArray(Context context) {
        sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = sp.edit();
        getArray();
    }
    /**
     * Reloading replaces the in-memory list, and an absent key gives a new empty list.
     */
    public List<HistAddrss> getArray(){
        String data = sp.getString(key, "");
        Log.e(TAG, "getArray: "+data );
        if(data.equals("")){
            arrayList=new ArrayList<>();
            return arrayList;
        }else {
            Type type = new TypeToken<List<HistAddrss>>() {}.getType();
            Gson gson = new Gson();
            arrayList =gson.fromJson(data,type);
            return arrayList;
        }


    }

    public void add(HistAddrss array){
        // Duplicates are judged by address text alone, and the list is saved even when nothing was
        // added.
        if (isNewAddress(array)){
            arrayList.add(array);
        }
        editor.putString(key, MapperUtil.TToJson(arrayList));
        editor.commit();
    }

    private boolean isNewAddress(HistAddrss array) {
        for (int i = 0; i < arrayList.size(); i++) {
            if(arrayList.get(i).getAddress().equals(array.getAddress())){
                return false;
            }
        }
        return true;
    }

    public void addall(ArrayList<HistAddrss> array){
        // Unlike add, this skips the duplicate check, so repeated addresses can be stored.
        arrayList.addAll(array);
        editor.putString(key, MapperUtil.TToJson(arrayList));
        editor.commit();
    }
}
