package com.ixnoren.mylucky6.model;

/**
 * Extra data of a location marker for its info window: the logo file name (appended to
 * BuildConfig.LOGO_URL) and the address.
 */
public class MarkerMoreInfo {

    private String logo;
    private String address;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
