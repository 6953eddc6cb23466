/*
 * Holds three integer counters with getters and setters. Equality compares the toString text,
 * which lists mock, estimate and mockLimit, so two instances are equal only when all three values
 * match.
 */
package com.evdanix.qbankapp.appqbank.bean;

import com.evdanix.tool_core.utils.StringUtils2;

public class MockStateEntity {
    private int estimate;
    private int mock;
    private int mockLimit;

    @Override
    public boolean equals(Object obj) {
        // Null and other types are unequal. Two fresh instances are equal, since all three
        // counters start at 0.
        if (obj == null) {
            return false;
        } else if (obj instanceof MockStateEntity) {
            return StringUtils2.isEqual(((MockStateEntity) obj).toString(), this.toString());
        } else {
            return false;
        }
    }

    public int getEstimate() {
        return this.estimate;
    }

    public int getMock() {
        return this.mock;
    }

    public int getMockLimit() {
        return this.mockLimit;
    }

    public void setEstimate(int estimate) {
        this.estimate = estimate;
    }

    public void setMock(int mock) {
        this.mock = mock;
    }

    public void setMockLimit(int mockLimit) {
        this.mockLimit = mockLimit;
    }

    @Override
    public String toString() {
        return "MockStateEntity{mock=" + this.mock + ", estimate=" + this.estimate + ", mockLimit=" + this.mockLimit + '}';
    }
}
