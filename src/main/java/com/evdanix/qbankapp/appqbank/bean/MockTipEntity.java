package com.evdanix.qbankapp.appqbank.bean;

/** The mock exam and the knowledge test scheduled for a SKU, each with its popup image. */
public class MockTipEntity {
    public static class Tip {
        private int id;
        private String popUpsUrl;

        public int getId() {
            return id;
        }

        public String getPopUpsUrl() {
            return popUpsUrl;
        }
    }

    private Tip mock;
    private Tip estimate;

    public Tip getMock() {
        return mock;
    }

    public Tip getEstimate() {
        return estimate;
    }
}
