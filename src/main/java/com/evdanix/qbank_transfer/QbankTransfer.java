package com.evdanix.qbank_transfer;

/**
 * The question bank's requests to the app: the local broadcast "<package>.QBANK_ACTION" with the
 * request's type under getTypeKey() and its data under the other keys, as the question bank's
 * screens send it.
 */
public class QbankTransfer {
    public static class Keys {
        public static String getTypeKey() { return "QBANK_ACTION_TYPE"; }
        public static String getTitleKey() { return "qbank_share_title"; }
        public static String getContentKey() { return "qbank_share_content"; }
        public static String getImgPathKey() { return "qbank_share_img_path"; }
        public static String getImgUrlKey() { return "qbank_share_img_url"; }
        public static String getUrlKey() { return "qbank_share_url"; }
        public static String getShareToKey() { return "qbank_share_to"; }
        /** The file of a PDF share. */
        public static String getPathKey() { return "qbank_share_pdf"; }
        public static String getShareImgKey() { return "qbank_share_img"; }
        public static String getClazzIdKey() { return "clazzId"; }
        public static String getTabTypeKey() { return "tabType"; }
        /** A become-member answer's flag; the scroll state's "scrolled far". */
        public static String getSuccessKey() { return "scrolledFar"; }
        public static String getActionParamKey() { return "qbank_action_param"; }
        public static String getActionExtraKey() { return "qbank_action_extra"; }

        public static int getTypeShare() { return 2; }
        public static int getTypeConsult() { return 3; }
        public static int getTypeBecomeMember() { return 4; }
        public static int getTypeSharePdfWechat() { return 9; }
        public static int getTypeSharePdfQq() { return 10; }
        /** The home page's toggle. */
        public static int getTypeApplyMemberOk() { return 11; }
        public static int getTypeSkuAction() { return 12; }
        public static int getTypeMemberUpdate() { return 13; }
        public static int getTypeReceiveGift() { return 14; }
        public static int getTypeShareImage() { return 15; }
        public static int getTypeOfflineCache() { return 16; }
        public static int getTypeShareTo() { return 17; }
        public static int getTypeHomeTab() { return 18; }
        public static int getTypeCourseTab() { return 19; }
    }
}
