package com.evdanix.ai_class.entity;

/** A class's exclusive privilege state: openProPu "1" when opened, noOpenProPu "1" when it may be. */
public class ProUpParamBean {
    private String openProPu;
    private String noOpenProPu;

    public String getOpenProPu() { return openProPu; }
    public String getNoOpenProPu() { return noOpenProPu; }
}
