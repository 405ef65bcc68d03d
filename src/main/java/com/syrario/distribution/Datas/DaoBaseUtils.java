/*
 * Base for DAO helpers: it gives a log tag and resets the shared GREENDAO_INIT flag.
 */
package com.syrario.distribution.Datas;

import com.syrario.distribution.Application.MyApplication;

public class DaoBaseUtils {
    String TAG = "GreenDao";
    public void initDao(){
        MyApplication.GREENDAO_INIT = false;
    }
}
