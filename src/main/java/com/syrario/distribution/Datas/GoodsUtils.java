/*
 * Wraps the GreenGoods DAO so callers keep one draft goods row. add clears the drafts before
 * writing a row that has no id, and getGoodsInfo reads the newest draft back.
 * MyApplication.daoSession must be non-null when the constructor runs, or getGreenGoodsDao fails
 * with a NullPointerException.
 */
package com.syrario.distribution.Datas;

import com.syrario.distribution.Application.MyApplication;
import com.syrario.distribution.greendao.GreenGoodsDao;

import java.util.List;

/**
 * Keeps the goods of the order being written (the GreenGoods row with an empty Order_id) through
 * the shared greenDAO session in MyApplication.
 */
public class GoodsUtils extends DaoBaseUtils {
    private final GreenGoodsDao goodsDao;

    public GoodsUtils() {
        initDao();
        goodsDao = MyApplication.daoSession.getGreenGoodsDao();
    }

    /**
     * null deletes the draft goods; a new entity replaces the draft; a loaded one is updated.
     */
    public void add(GreenGoods goods) {
        // Drafts are cleared only for null or a new row. A row that has an id is written over its
        // own record, and any other drafts stay.
        if (goods == null || goods.getId() == null) {
            List<GreenGoods> list = getDrafts();
            for (int i = 0; i < list.size(); i++) {
                goodsDao.delete(list.get(i));
            }
        }
        if (goods != null) goodsDao.insertOrReplace(goods);
    }

    /**
     * Returns the draft goods, or null when there is none.
     */
    public GreenGoods getGoodsInfo() {
        List<GreenGoods> list = getDrafts();
        GreenGoods goods = null;
        // Takes the last row of the query result; for example, of three drafts it returns the
        // third. The query sets no ordering.
        if (list.size() > 0) goods = list.get(list.size() - 1);
        return goods;
    }

    private List<GreenGoods> getDrafts() {
        // Matches only the empty string: a row whose order_id is null is never treated as a draft.
        return goodsDao.queryBuilder().where(GreenGoodsDao.Properties.Order_id.eq("")).list();
    }
}
