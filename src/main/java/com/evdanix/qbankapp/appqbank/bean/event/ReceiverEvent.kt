package com.evdanix.qbankapp.appqbank.bean.event

/** A request to the main screen, by type (see AQbankMainActivity.onQbankReceiverEvent). */
class ReceiverEvent(@JvmField val eventType: Int)
