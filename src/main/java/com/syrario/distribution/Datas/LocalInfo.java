/*
 * Plain holder for a located place: its city, codes, coordinates and address text.
 */
package com.syrario.distribution.Datas;

// 定位到的信息
public class LocalInfo {
    public String City;
    public String adcode;
    public double latitude;
    public double longitude;
    public String other;
    public String Address;
    public String cityCode;

}
