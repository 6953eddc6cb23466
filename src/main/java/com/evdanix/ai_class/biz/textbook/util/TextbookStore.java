package com.evdanix.ai_class.biz.textbook.util;

import android.content.Context;

import com.evdanix.ai_class.entity.TextBookEntity;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Keeps the textbooks last listed for a class type, with the class's id, title and cover, as JSON. */
public class TextbookStore {
    public static void save(List<TextBookEntity> textbooks, int classTypeId, int classId, String title, String coverUrl) {
        Map<String, Object> saved = new HashMap<>();
        saved.put("classId", classId);
        saved.put("title", title);
        saved.put("coverUrl", coverUrl);
        saved.put("textbooks", textbooks);
        AppContextHelper.getContext().getSharedPreferences("textbook_store", Context.MODE_PRIVATE).edit()
                .putString("class_type_" + classTypeId, new Gson().toJson(saved)).apply();
    }
}
