package com.evdanix.qbank_transfer.bean

/** Asks the app to open the past-papers module in its WeChat applet (mini program). */
class QbankZTToAppletEvent
