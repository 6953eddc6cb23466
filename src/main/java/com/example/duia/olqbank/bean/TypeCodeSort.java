package com.example.duia.olqbank.bean;

/** A title type and its name, in the order the answer card lists the types. */
public class TypeCodeSort {
    private int typeValue;
    private String typeName;

    public TypeCodeSort(int typeValue, String typeName) {
        this.typeValue = typeValue;
        this.typeName = typeName;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public String getTypeName() {
        return typeName;
    }
}
