/*
 * Holds one place, set once through the constructor and read through getters: city name and code,
 * a name, an address text, and coordinates kept as strings.
 */
package com.syrario.distribution.Datas.Model;

public class HistAddrss {
    /*
    * 城市
    * 经纬度
    * 当前城市code
    * 地址
    * */
    String city;
    String citycode;
    String name;
    String address;
    String la,lng;

    public String getCitycode() {
        return citycode;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getLa() {
        return la;
    }

    public String getLng() {
        return lng;
    }

    /**
     * Argument order is city, citycode, name, address, la, lng; a swap of the two coordinate
     * strings would not be caught, since all six are plain strings.
     */
    public HistAddrss(String city, String citycode, String name, String address, String la, String lng) {
        this.city = city;
        this.citycode = citycode;
        this.name = name;
        this.address = address;
        this.la = la;
        this.lng = lng;
    }

    public String getCity() {
        return city;
    }
}
