package com.evdanix.mock.entity;

/** The user's record of a mock paper: b paper, c user paper, g its state (100 handed in), h the
 * answer mode, e the paper's state (3 usable). */
public class ClassMockExamRecordBean {
    private int b;
    private int c;
    private int e;
    private int g;
    private int h;

    public int getB() { return b; }
    public int getC() { return c; }
    public int getE() { return e; }
    public int getG() { return g; }
    public int getH() { return h; }
}
