/*
 * Stores delivery addresses in a greenDAO table, where an IsNOW flag marks the rows being
 * collected now and the rest form history kept by type. A caller adds current rows with add, then
 * either moves all of them into history tagged with an order id through toHistoryAddress, or
 * deletes the current rows of one type through delNowAddress. Both of those first read the current
 * rows through getNowAddress.
 */
package com.syrario.distribution.Datas;

import android.util.Log;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.greendao.GreenAddressDao;
import com.syrario.distribution.tools.MapperUtil;

import java.util.List;

public class AddressUtils extends DaoBaseUtils {
    private final GreenAddressDao addressDao;

    public AddressUtils() {
        // initDao runs first and sets the shared MyApplication.GREENDAO_INIT flag to false before
        // the session is read.
        initDao();
        addressDao = MyApplication.daoSession.getGreenAddressDao();
    }

    /**
     * If the query throws, this returns null rather than an empty list, so callers must check for
     * null.
     */
    public List<GreenAddress> getNowAddress() {
        List<GreenAddress> addresses = null;
        try {
            addresses = addressDao.queryBuilder()
                    .where(GreenAddressDao.Properties.IsNOW.eq(true))
                    .list();
        } catch (Exception e) {
        }
        return addresses;
    }


    public List<GreenAddress> getHistoryAddress(String type) {
        List<GreenAddress> addresses = null;
        try {
            addresses = addressDao.queryBuilder()
                    .where(GreenAddressDao.Properties.IsNOW.eq(false), GreenAddressDao.Properties.Type.eq(type))
                    .list();
        } catch (Exception e) {

        }
        return addresses;
    }

    /**
     * Every current row is moved to history whatever its type, and each row is updated one at a
     * time.
     */
    public void toHistoryAddress(String order_id) {
        List<GreenAddress> nowAddress = getNowAddress();
        if (nowAddress != null && nowAddress.size() > 0) {
            for (int i = 0; i < nowAddress.size(); i++) {
                GreenAddress address = nowAddress.get(i);
                address.setIsNOW(false);
                address.setOrder_id(order_id);
                addressDao.update(address);
            }
        }


    }

    public void delNowAddress(String type) {
        List<GreenAddress> nowAddress = getNowAddress();
        if (nowAddress != null && nowAddress.size() > 0) {
            for (int i = 0; i < nowAddress.size(); i++) {
                GreenAddress address = nowAddress.get(i);
                if (address.getType().equals(type)) {
                    addressDao.delete(address);
                }
            }
        }


    }

    public void add(GreenAddress address) {
        if (address != null) {
            Log.e(TAG, "add: " + MapperUtil.TToJson(address));
            addressDao.insert(address);
        }
    }


}
