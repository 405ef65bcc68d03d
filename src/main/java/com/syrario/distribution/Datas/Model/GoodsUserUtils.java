/*
 * Stores and looks up GreenGoodsUser rows through greenDAO. A row whose order_id is the empty
 * string is still pending: getInfo(type) reads it, delNoOrderInfo removes it, and toHistory stamps
 * every pending row with a real order id. getInfo(type, order_id) then finds rows already tied to
 * an order. The constructor calls the base class's initDao() before taking the DAO from
 * MyApplication.daoSession, and every method works through that one DAO.
 */
package com.syrario.distribution.Datas.Model;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.Datas.DaoBaseUtils;
import com.syrario.distribution.Datas.GreenGoodsUser;
import com.syrario.distribution.greendao.GreenGoodsUserDao;

import java.util.List;

public class GoodsUserUtils extends DaoBaseUtils {
    /**
     * Taken once in the constructor and used by every method; the class holds no other state.
     */
    private final GreenGoodsUserDao userDao;

    public GoodsUserUtils() {
        initDao();
        userDao = MyApplication.daoSession.getGreenGoodsUserDao();
    }

    public void add(GreenGoodsUser user){
        if (user != null) userDao.insert(user);
    }

    /**
     * Returns the last element of the query result, or null when no pending row of this type
     * exists; the query sets no sort order, so "last" is whatever order the database returns.
     */
    public GreenGoodsUser getInfo(String type){
        List<GreenGoodsUser> list = userDao.queryBuilder().where(GreenGoodsUserDao.Properties.Order_id.eq(""),GreenGoodsUserDao.Properties.Type.eq(type)).list();
        GreenGoodsUser user = null;
        if (list != null && list.size() > 0) user = list.get(list.size() - 1);
        return user;
    }

    /**
     * Same lookup as the pending-row version, but matched on the given order id instead of the
     * empty string.
     */
    public GreenGoodsUser getInfo(String type,String order_id){
        List<GreenGoodsUser> list = userDao.queryBuilder().where(GreenGoodsUserDao.Properties.Order_id.eq(order_id),GreenGoodsUserDao.Properties.Type.eq(type)).list();
        GreenGoodsUser user = null;
        if (list != null && list.size() > 0) user = list.get(list.size() - 1);
        return user;
    }

    /**
     * Deletes each matching row by its key, one call per row; if nothing matches, no delete is
     * issued.
     */
    public void delNoOrderInfo(String type){
        List<GreenGoodsUser> list = userDao.queryBuilder().where(GreenGoodsUserDao.Properties.Order_id.eq(""),GreenGoodsUserDao.Properties.Type.eq(type)).list();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                userDao.deleteByKey(list.get(i).getId());
            }
        }
    }
    /**
     * Filters only on an empty order_id, not on type, so pending rows of every type move to the
     * given order; each row is updated in place by key.
     */
    public void toHistory(String order_id){
        List<GreenGoodsUser> list = userDao.queryBuilder()
                .where(GreenGoodsUserDao.Properties.Order_id.eq(""))
                .list();
        if (list != null && list.size() > 0){
            GreenGoodsUser shipAddress;
            for (int i = 0; i < list.size(); i++) {
                shipAddress = list.get(i);
                shipAddress.setOrder_id(order_id);
                userDao.update(shipAddress);
            }
        }
    }


}
