package com.evdanix.qbankapp.appqbank.bean

/** What a view model hands its page: the kind of result and its data. */
class PToVData(val type: Int, val data: Any?)
