package com.evdanix.qbankapp.appqbank.bean

/**
 * A section title of the course list: its type (10101 open classes, 10102 system classes, 10104
 * the list's leading header), the "more" link's text (empty for none) and the title.
 */
class CourseItemTitleBean(val type: Int, val more: String, val title: String)
