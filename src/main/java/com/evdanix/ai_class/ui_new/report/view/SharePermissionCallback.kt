package com.evdanix.ai_class.ui_new.report.view

import com.evdanix.tool_core.helper.PermissionHelper
import com.evdanix.tool_core.helper.ToastHelper

/** Hears whether storage may be used for the report's poster; without it the share can't go. */
class SharePermissionCallback : PermissionHelper.Callback {
  override fun onGranted() {
  }

  override fun onDenied(denied: List<String>) {
    ToastHelper.showToast("请允许存储权限后分享")
  }
}
