package com.evdanix.qbankapp.appqbank.ui.other;

/** Hands a permission result to the web screen's handler. */
final class PermissionsResultDispatcher {
    private PermissionsResultDispatcher() {
    }

    static void dispatch(H5ToNormalWebViewActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        activity.handlePermissionsResult(requestCode, permissions, grantResults);
    }
}
