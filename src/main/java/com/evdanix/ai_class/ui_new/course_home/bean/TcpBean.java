package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * An agreement row of the class home: its name, a note, when it was signed and its type (1
 * insurance, 2 course agreement, 3 scholarship, 4 course opening, 5 job agreement, 6 new insurance).
 */
public class TcpBean {
    private final String name;
    private final String tip;
    private final String time;
    private final int type;

    public TcpBean(String name, String tip, String time, int type) {
        this.name = name;
        this.tip = tip;
        this.time = time;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
