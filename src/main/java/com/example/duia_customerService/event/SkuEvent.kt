package com.example.duia_customerService.event

/** The chat's options are to be reported for the SKU. */
class SkuEvent
