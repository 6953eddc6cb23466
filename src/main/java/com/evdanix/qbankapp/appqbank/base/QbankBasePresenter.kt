package com.evdanix.qbankapp.appqbank.base

/** The presenter of the question bank side's screens. */
open class QbankBasePresenter : BasePresenter()
