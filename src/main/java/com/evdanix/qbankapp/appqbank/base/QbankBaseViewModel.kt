package com.evdanix.qbankapp.appqbank.base

/** The view model of the question bank side's screens. */
open class QbankBaseViewModel : AQbankBaseViewModel()
