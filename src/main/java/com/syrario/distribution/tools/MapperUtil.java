/*
 * Converts objects to and from JSON with Gson, swallowing errors and returning null instead of
 * throwing. JsonToT also reads the server's code field. A code of 200 parses the whole string into
 * the target class; any other nonzero code toasts msg and message where present; 0 is ignored
 * silently. Every path except 200 returns null.
 */
package com.syrario.distribution.tools;

import android.util.Log;

import com.syrario.distribution.Application.MyApplication;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * 解析Json结果
 */
public class MapperUtil {

    private static final String TAG="解析实体类";


    public static <T> String TToJson(T gu){
        Gson g= new Gson();
        // Stays null if Gson throws, so string concatenations such as the log in GaoDeTools print
        // the text null.
        String node=null;
        try {
            node=g.toJson(gu);

        } catch (Exception e) {
        }
        return node;
    }


    public static <T> T JsonToT(String node,Class<T> t)  {
        T tian=null;

        if(node!=null) {

            Gson g= new Gson();

            try {
                JSONObject jsonObject  = new JSONObject(node);

                // A body without an int code field throws JSONException, which the catch below
                // logs, so it also yields null.
                if(jsonObject.getInt("code")==200) {
                    tian = g.fromJson(node, t);

                }else if (jsonObject.getInt("code")!=0){
                        // Each key is tried on its own, so a body carrying only message still
                        // shows that toast.
                        try {
                            TimeToast.show(MyApplication.context,jsonObject.getString("msg"));
                        }catch (Exception e){}

                        try{
                            TimeToast.show(MyApplication.context,jsonObject.getString("message"));
                        }catch (Exception e){}


                }



            }catch (Throwable t1){
                Log.e(TAG, "JsonToT: "+t1.toString() );
            }
        }

        return tian;

    }
}
