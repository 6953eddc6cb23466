/*
 * Behaves exactly as an EditText; its only constructor takes attributes, so it is made from layout
 * XML.
 */
package com.evdanix.kj.kjb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The circle's reply input. */
public class AutoCursorEdiText extends EditText {

    public AutoCursorEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
