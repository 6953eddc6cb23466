package com.evdanix.qbank.bean.livedata;

import androidx.lifecycle.MutableLiveData;

import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity;

/**
 * Hands a list's titles to the answer screen: a list posts its page here and sets mReceiver 2;
 * the answer screen takes it and sets mReceiver back to 1.
 */
public class ListLiveDataManager {
    private static final ListLiveDataManager INSTANCE = new ListLiveDataManager();

    public final MutableLiveData<WrongTopicNewsetEntity> mListLiveData = new MutableLiveData<>();
    public int mReceiver = 1;
    public int mPageNum = 1;
    public boolean change;

    public static ListLiveDataManager getInstance() {
        return INSTANCE;
    }
}
