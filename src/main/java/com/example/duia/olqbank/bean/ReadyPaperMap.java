package com.example.duia.olqbank.bean;

/**
 * One cell of the answer card: its title, and ifDo (-1 not answered, 0 answered; on the report 1
 * right, 0 wrong); posit is the page of the title on the report.
 */
public class ReadyPaperMap {
    private int ifDo;
    private int posit;
    private int titleId;
    private int typeCode;

    public int getIfDo() {
        return ifDo;
    }

    public void setIfDo(int ifDo) {
        this.ifDo = ifDo;
    }

    public int getPosit() {
        return posit;
    }

    public void setPosit(int posit) {
        this.posit = posit;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = typeCode;
    }
}
