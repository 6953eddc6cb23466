/*
 * Event payload that bundles an optional chapter list, course parameters and teacher dialogue
 * list, each of which is nullable and reassignable.
 */
package com.evdanix.ai_class.event

import com.evdanix.ai_class.entity.ChapterBean
import com.evdanix.ai_class.entity.LearnParamBean
import com.evdanix.module_frame.ai_class.TeacherDialogueBean

import java.util.ArrayList

data class ChaptersCacheEvent(
    var chapters: ArrayList<ChapterBean>?,
    var courseData: LearnParamBean?,
    var msData : ArrayList<TeacherDialogueBean>?)
