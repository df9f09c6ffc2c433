// Stand-in for com.mic.adressselectorlib.CityItem of the address selector library (not served by
// any registry). Written from the app's callers only.
package com.mic.adressselectorlib;

/**
 * One entry of an AddressSelector list.
 */
public interface CityItem {

    /**
     * The text shown in the list and on the tab once picked.
     */
    String getCityName();
}
