package com.evdanix.qbankapp.appqbank.base

/** The presenter of the shell's own screens. */
open class AQbankPresenter : BasePresenter()
