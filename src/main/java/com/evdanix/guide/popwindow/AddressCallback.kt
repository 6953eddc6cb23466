package com.evdanix.guide.popwindow

/** Told the province, city and area chosen in the address pop-up ("" for none). */
interface AddressCallback {
    fun setProvince(province: String)
    fun setCity(city: String)
    fun setArea(area: String)
}
