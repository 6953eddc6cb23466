package com.evdanix.module_frame.ai_class;

/** The job a student looks for: category and position ids, area and salary option id. */
public class ResumeJobIntensionBean {
    private int cateId;
    private int sationId;
    private String province;
    private String city;
    private int salary;

    public int getCateId() {
        return cateId;
    }

    public int getSationId() {
        return sationId;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public int getSalary() {
        return salary;
    }
}
