/*
 * One delivery address: the recipient's name and mobile, province, city, area and street address,
 * with the id of the record. There are only getters, so code receiving an address cannot change
 * it, and DefaultAddressBean reuses the same fields.
 */
package com.app.tchwyyj.bean;

/**
 * 收货地址 row of the address list. Posted sticky to the edit page.
 */
public class AddressListbean {

    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String area;
    private String address;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getArea() {
        return area;
    }

    public String getAddress() {
        return address;
    }
}
