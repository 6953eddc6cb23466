package com.evdanix.ai_class.entity;

/** A class's mock exams, with whether there are more than shown. */
public class MockExamPackBean {
    private java.util.List<MockExamBean> mockList;
    private boolean more;

    public java.util.List<MockExamBean> getMockList() {
        return mockList;
    }

    public void setMockList(java.util.List<MockExamBean> mockList) {
        this.mockList = mockList;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

}
