/*
 * Holds the network's ssid and access point mac; both stay null until set.
 */
package com.daldabex.dashengloan.entity;

import java.io.Serializable;

/**
 * The Wi-Fi the device is on: its name and its access point's MAC.
 */
public class LoanBWifiEntity implements Serializable {

    public String ssid;
    public String mac;
}
