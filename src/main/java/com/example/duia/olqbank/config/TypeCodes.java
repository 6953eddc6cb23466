package com.example.duia.olqbank.config;

import android.content.Context;

import com.example.app.R;
import com.example.duia.olqbank.bean.TypeCodeSort;

import java.util.ArrayList;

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

    public static final int CHOICE_SINGLE = 1;
    public static final int CHOICE_MULTIPLE = 2;
    public static final int CHOICE_JUDGE = 3;
    public static final int CHOICE_INDEFINITE = 7;
    /** Fill in blanks: one answer item per blank. */
    public static final int MULTI_ITEM = 6;
    /** Accounting entry: items of direction, subject and money. */
    public static final int ACCOUNTING_ENTRY = 8;
    public static final int SUBJECTIVE = 10;

    /** The running number of the answer card's cells while its list is drawn. */
    public static int cardPosition = 0;

    /** The title types in the order the answer card and the pages list them. */
    public ArrayList<TypeCodeSort> getTypeCodeSorts(Context context) {
        int[] values = context.getResources().getIntArray(R.array.olqbank_type_codes);
        String[] names = context.getResources().getStringArray(R.array.olqbank_type_names);
        ArrayList<TypeCodeSort> sorts = new ArrayList<TypeCodeSort>();
        for (int i = 0; i < values.length; i++) {
            sorts.add(new TypeCodeSort(values[i], names[i]));
        }
        return sorts;
    }

    /** The name of a title type, "" when it has none. */
    public static String typeName(Context context, int typeCode) {
        for (TypeCodeSort sort : new TypeCodes().getTypeCodeSorts(context)) {
            if (sort.getTypeValue() == typeCode) return sort.getTypeName();
        }
        return "";
    }
}
