/*
 * Holds one shipment order in progress as a process-wide singleton: goods details, city, and
 * sender (get_) and receiver (ship_) contacts and map positions. init() creates the instance on
 * first call and returns the same one afterwards. getOrider() returns it without creating it, so
 * it yields null before init() or after clear(). clear() drops the instance, and the next init()
 * starts again with every field set to "". setCity accepts the first city and then refuses a
 * different one.
 */
package com.syrario.distribution.Datas.Model;

import android.support.v7.app.AlertDialog;

public class SendOrider {
    //重量标签 物品类型 cate_id 城市与城市code
    String weight="",category="",cate_id="",
            city="",city_code="",
            //备注
            note="";
    //发货人
    String get_name="",get_mobile="",get_address="";
    //收货人
    String ship_name="",ship_mobile="";
    /**
     * Sender coordinates, set together with get_address by setGet_address.
     */
    String get_lat="",get_lng="";
    String ship_address="";
    String ship_lat ="",ship_lng="";
    //收货与发货地址
    String address_other_get="",address_other_ship="";

    private static SendOrider orider;
    private AlertDialog.Builder dialog;


    public String getAddress_other_get() {
        return address_other_get;
    }

    public String getAddress_other_ship() {
        return address_other_ship;
    }

    public static SendOrider init(){
        if (orider == null){
            orider = new SendOrider();
        }
        return orider;
    }
    public void setShip_address(String lat,String lng,String address){
        this.ship_lat = lat;
        this.ship_lng = lng;
        this.ship_address = address;
    }
    public void setGet_address(String slat, String lng, String address){
        this.get_lat = slat;
        this.get_lng = lng;
        this.get_address = address;
    }

    /**
     * Removes every space from the number, so "138 0000 0000" becomes "13800000000"; a null number
     * throws NullPointerException.
     */
    public void setGetInfo(String shiper_name, String shiper_address, String shiper_number) {
        this.get_name = shiper_name;
        this.get_mobile = shiper_number.replace(" ","");
        this.address_other_get = shiper_address;
    }
    public void setShipInfo(String goods_name, String goods_address, String goods_number) {
        this.ship_name = goods_name;
        this.ship_mobile = goods_number.replace(" ","");
        this.address_other_ship = goods_address;
    }
    public void setGoods(String goods_type_id, String type, String goods_note) {
        this.cate_id = goods_type_id;
        this.category = type;
        this.note = goods_note;
    }
    /**
     * Trace: stored "" is replaced and true is returned; with "A"/"1" stored, ("A","1") returns
     * true and ("B","1") returns false and leaves "A"/"1" in place. If either stored value is
     * empty, both are overwritten.
     */
    public boolean setCity(String city,String city_code){
        boolean is = true;
        if (this.city.equals("") || this.city_code.equals("")){
            this.city = city;
            this.city_code = city_code;
        }else if (!this.city.equals(city) || !this.city_code.equals(city_code)){
            is = false;
        }
        return is;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getWeight() {
        return weight;
    }
    public String getCategory() {
        return category;
    }
    public String getCate_id() {
        return cate_id;
    }
    public String getCity() {
        return city;
    }
    public String getCity_code() {
        return city_code;
    }
    public String getNote() {
        return note;
    }
    public String getGet_name() {
        return get_name;
    }
    public String getGet_mobile() {
        return get_mobile;
    }
    public String getGet_address() {
        return get_address;
    }
    public String getShip_name() {
        return ship_name;
    }
    public String getShip_mobile() {
        return ship_mobile;
    }
    public String getGet_lat() {
        return get_lat;
    }
    public String getGet_lng() {
        return get_lng;
    }
    public String getShip_address() {
        return ship_address;
    }
    public String getShip_lat() {
        return ship_lat;
    }
    public String getShip_lng() {
        return ship_lng;
    }
    public static SendOrider getOrider() {
        return orider;
    }
    /**
     * Fields are never reset one by one; dropping the instance is the only way to start a fresh
     * order.
     */
    public static void clear(){
        if (orider != null){
            orider = null;
        }
    }

    /**
     * Private, so instances are created only through init().
     */
    private SendOrider(){}



}
