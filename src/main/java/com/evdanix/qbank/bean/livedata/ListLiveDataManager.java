package com.evdanix.qbank.bean.livedata;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;

/**
 * Hands a list's titles to the answer screen: a list posts its page here and sets mReceiver 2;
 * the answer screen takes it and sets mReceiver back to 1.
 */
public class ListLiveDataManager {
    private static final ListLiveDataManager INSTANCE = new ListLiveDataManager();
    public static final ListLiveDataManager instance = INSTANCE;

    public final MutableLiveData<WrongTopicNewsetEntity> mListLiveData = new MutableLiveData<>();
    public int mReceiver = 1;
    public int mPageNum = 1;
    public boolean change;

    public static ListLiveDataManager getInstance() {
        return INSTANCE;
    }

    /** Whether the answer screen changed the titles (removed one), so the lists load again. */
    public boolean isChange() {
        return change;
    }

    /** A list starts afresh: nothing handed over (an empty page, as the lists take no null), from page 1. */
    public void resetData() {
        mReceiver = 1;
        mPageNum = 1;
        change = false;
        mListLiveData.setValue(new WrongTopicNewsetEntity());
    }
}
