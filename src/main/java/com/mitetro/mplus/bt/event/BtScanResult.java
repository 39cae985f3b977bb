/*
 * Mutable record of one scan hit: address, name, signal strength (rssi), type.
 */
package com.mitetro.mplus.bt.event;

public class BtScanResult {
    public String address;
    public String name;
    public int rssi;
    public String type;
}
