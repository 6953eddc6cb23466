package com.evdanix.mock.entity;

/** One mock exam of a class or a SKU: its name, time and courseware (pptUrl). */
public class ClassMockExamsBean {
    private long id;
    private int classId;
    private int skuId;
    private int mockType;
    private String name;
    private String examTime;
    private String pptUrl;
    private boolean hasRed;

    public long getId() {
        return id;
    }

    public int getClassId() {
        return classId;
    }

    public int getSkuId() {
        return skuId;
    }

    public int getMockType() {
        return mockType;
    }

    public String getName() {
        return name;
    }

    public String getExamTime() {
        return examTime;
    }

    public String getPptUrl() {
        return pptUrl;
    }

    /** Whether the exam has a list of prize winners. */
    public boolean isHasRed() {
        return hasRed;
    }
}
