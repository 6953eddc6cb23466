package com.evdanix.ai_class.ui_new.report.view

import android.graphics.drawable.Animatable
import android.util.Log
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

/** Hears how the poster's head picture loaded; a failed one keeps the placeholder. */
class HeadImageLoadListener : BaseControllerListener<ImageInfo>() {
  override fun onFailure(id: String?, throwable: Throwable?) {
    Log.e("LearnReport", "head picture not loaded: $throwable")
  }

  override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
  }
}
