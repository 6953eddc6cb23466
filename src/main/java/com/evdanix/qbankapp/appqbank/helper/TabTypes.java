package com.evdanix.qbankapp.appqbank.helper;

/** Why a consult is opened: to register, as a VIP guide, or to ask a question. */
public class TabTypes {
    public static final int REGISTER = 1;
    public static final int GUIDE_VIP = 2;
    public static final int CONSULT = 3;
}
