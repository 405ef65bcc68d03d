/*
 * Holds one address row as mutable fields with no logic of its own. Getters and setters read and
 * write their field directly, so values are stored exactly as given. Nothing checks the
 * coordinates, the type or the city code.
 */
package com.syrario.distribution.Datas;

/**
 * Draft or past address of an order: the picked place, its city and coordinates, SEND or TAKE.
 * isNOW marks the addresses of the order being written; toHistoryAddress stamps order_id and clears it.
 * Written as greenDAO 3 generates an entity: fields, the all-args and the no-args constructor,
 * getters and setters.
 */
public class GreenAddress {

    /**
     * A boxed Long, so a row can have no id before it is stored.
     */
    private Long id;
    private boolean isNOW;
    private String city;
    private String citycode;
    private String name;
    private String address;
    /**
     * la and lng keep the coordinates as text, so no number format is enforced and they must be
     * parsed before any arithmetic.
     */
    private String la;
    private String lng;
    /**
     * Any string is accepted; this class does not enforce SEND or TAKE.
     */
    private String type;
    /**
     * Defaults to the empty string, so a row built with the no-args constructor starts without an
     * order. The all-args constructor overwrites it, even with null.
     */
    private String order_id = "";

    /**
     * Sets every field as given, including isNOW and order_id; id may be null.
     */
    public GreenAddress(Long id, boolean isNOW, String city, String citycode, String name, String address, String la, String lng, String type, String order_id) {
        this.id = id;
        this.isNOW = isNOW;
        this.city = city;
        this.citycode = citycode;
        this.name = name;
        this.address = address;
        this.la = la;
        this.lng = lng;
        this.type = type;
        this.order_id = order_id;
    }

    public GreenAddress() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsNOW() {
        return this.isNOW;
    }

    public void setIsNOW(boolean isNOW) {
        this.isNOW = isNOW;
    }

    public String getCity() {
        return this.city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCitycode() {
        return this.citycode;
    }

    public void setCitycode(String citycode) {
        this.citycode = citycode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLa() {
        return this.la;
    }

    public void setLa(String la) {
        this.la = la;
    }

    public String getLng() {
        return this.lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrder_id() {
        return this.order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

}
