package com.example.duia.olqbank.config;

/**
 * The question types of the local question bank (ti_title.type_code).
 */
public class TypeCodes {
    public static final int typeCode1 = 1;
    public static final int typeCode2 = 2;
    public static final int typeCode3 = 3;
    public static final int typeCode4 = 4;
    public static final int typeCode5 = 5;
    public static final int typeCode6 = 6;
}
