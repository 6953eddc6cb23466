package com.evdanix.qbank_transfer;

/** Where a question list comes from: the class module's homework. */
public final class QbankListSource {
    private final String name;

    private QbankListSource(String name) {
        this.name = name;
    }

    public static QbankListSource classSource() {
        return new QbankListSource("class");
    }

    public String getName() {
        return name;
    }
}
