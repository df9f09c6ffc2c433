// Stand-in for com.mic.adressselectorlib.OnItemClickListener of the address selector library (not
// served by any registry). Written from the app's callers only.
package com.mic.adressselectorlib;

/**
 * Told when an entry of the current list is picked.
 */
public interface OnItemClickListener {

    /**
     * @param tabIndex      the tab whose list was shown
     * @param selectedIndex the position of city in that list
     */
    void onItemClick(AddressSelector selector, CityItem city, int tabIndex, int selectedIndex);
}
