package com.evdanix.ai_class.hepler;

import android.app.Activity;

import com.evdanix.qbank_transfer.QbankListSource;
import com.evdanix.qbank_transfer.QbankListType;
import com.evdanix.qbank_transfer.QbankTransferHelper;

import java.util.HashMap;
import java.util.Map;

/** Opens the question bank's answer pages of the class module's question lists. */
public final class QbankHelper {

    private QbankHelper() {
    }

    /**
     * Opens a list's questions: of one paper (mode 1), or of the papers the map names (mode 18,
     * the export).
     */
    public static void goListAnswer(Activity activity, QbankListType type, QbankListSource source, String paperId,
                                    int mode, Map<String, Object> extras) {
        Map<String, Object> map = extras == null ? new HashMap<String, Object>() : new HashMap<>(extras);
        map.put("paperId", paperId);
        map.put("mode", mode);
        map.put("source", source.getName());
        if ("wrong".equals(type.getName())) {
            QbankTransferHelper.toWrongSet(map);
        } else {
            QbankTransferHelper.toCollectSet(map);
        }
    }
}
