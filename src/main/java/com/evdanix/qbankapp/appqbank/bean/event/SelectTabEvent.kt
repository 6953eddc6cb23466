package com.evdanix.qbankapp.appqbank.bean.event

/** Asks the main screen to select the tab of this tag. */
class SelectTabEvent(val mTabTag: String)
