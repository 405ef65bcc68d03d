/*
 * Mutable row object for goods with no behaviour beyond field access. GoodsUtils queries, inserts
 * and deletes these rows through the shared greenDAO session.
 */
package com.syrario.distribution.Datas;

/**
 * Goods of an order: category id and name, note. order_id "" marks the draft of the order being
 * written (GoodsUtils finds it by that).
 * Written as greenDAO 3 generates an entity: fields, the all-args and the no-args constructor,
 * getters and setters.
 */
public class GreenGoods {

    /**
     * Null before the row is stored. GoodsUtils.add treats a null id as a new draft and deletes
     * the old drafts first.
     */
    private Long id;
    private String goods_id;
    private String goods_type;
    private String goods_other;
    /**
     * The empty-string default makes every row built with the no-args constructor a draft until
     * order_id is set. Passing null through the all-args constructor keeps the row out of the
     * draft query.
     */
    private String order_id = "";

    public GreenGoods(Long id, String goods_id, String goods_type, String goods_other, String order_id) {
        this.id = id;
        this.goods_id = goods_id;
        this.goods_type = goods_type;
        this.goods_other = goods_other;
        this.order_id = order_id;
    }

    public GreenGoods() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGoods_id() {
        return this.goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_type() {
        return this.goods_type;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public String getGoods_other() {
        return this.goods_other;
    }

    public void setGoods_other(String goods_other) {
        this.goods_other = goods_other;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
