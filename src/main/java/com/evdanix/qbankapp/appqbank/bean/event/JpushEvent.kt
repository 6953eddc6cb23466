package com.evdanix.qbankapp.appqbank.bean.event

import com.evdanix.notice.model.JpushMessageEntity

/** A push message that arrived while the app runs. */
class JpushEvent(val entity: JpushMessageEntity)
