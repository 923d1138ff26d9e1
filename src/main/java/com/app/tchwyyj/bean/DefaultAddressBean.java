package com.app.tchwyyj.bean;

/**
 * The default 收货地址: the same record as a row of the address list.
 */
public class DefaultAddressBean extends AddressListbean {
}
