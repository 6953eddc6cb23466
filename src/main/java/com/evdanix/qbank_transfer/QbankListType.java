package com.evdanix.qbank_transfer;

/** Which of the user's question lists: the wrong answers or the collected questions. */
public final class QbankListType {
    private final String name;

    private QbankListType(String name) {
        this.name = name;
    }

    public static QbankListType wrongQuestion() {
        return new QbankListType("wrong");
    }

    public static QbankListType collection() {
        return new QbankListType("collection");
    }

    public String getName() {
        return name;
    }
}
