/*
 * Mutable row object for one order contact, read and written only through greenDAO. Getters and
 * setters pass values through unchanged, so nothing checks the phone number, the house number or
 * the type.
 */
package com.syrario.distribution.Datas;

/**
 * Sender (SEND) or receiver (TAKE) of an order: name, phone, house number. order_id "" marks the
 * draft of the order being written (GoodsUserUtils finds it by that, and AddressActivity never sets it).
 * Written as greenDAO 3 generates an entity: fields, the all-args and the no-args constructor,
 * getters and setters.
 */
public class GreenGoodsUser {

    private Long id;
    private String name;
    /**
     * Kept as a string, so leading zeros and any separators survive unchanged.
     */
    private String phone_number;
    private String other_address;
    /**
     * Free text. Whether a row is the sender or the receiver depends only on this string, and
     * nothing here checks it.
     */
    private String type;
    /**
     * The empty-string default makes a row built with the no-args constructor a draft. Null passed
     * to the all-args constructor is not the same as "" to a query on this column.
     */
    private String order_id = "";

    public GreenGoodsUser(Long id, String name, String phone_number, String other_address, String type, String order_id) {
        this.id = id;
        this.name = name;
        this.phone_number = phone_number;
        this.other_address = other_address;
        this.type = type;
        this.order_id = order_id;
    }

    public GreenGoodsUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return this.phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getOther_address() {
        return this.other_address;
    }

    public void setOther_address(String other_address) {
        this.other_address = other_address;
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
