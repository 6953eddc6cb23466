/*
 * Adds a clear mark to an EditText by swapping its right compound drawable. The view watches its
 * own text and shows the mark only while the text is non-empty. A touch that ends over the mark's
 * area empties the text.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its end while it holds text; a tap on the mark empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {

    private Drawable clearMark;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Index 2 is the right drawable: one set in the layout becomes the mark, and otherwise the
        // platform's delete icon is used.
        clearMark = getCompoundDrawables()[2];
        if (clearMark == null) {
            clearMark = context.getResources().getDrawable(android.R.drawable.ic_delete);
        }
        // setCompoundDrawables uses the bounds already set on each drawable, so they are set here
        // before the mark is ever shown.
        clearMark.setBounds(0, 0, clearMark.getIntrinsicWidth(), clearMark.getIntrinsicHeight());
        addTextChangedListener(this);
        // The mark starts hidden, including for text set during construction; the next text change
        // decides whether it shows.
        showClearMark(false);
    }

    private void showClearMark(boolean visible) {
        Drawable[] marks = getCompoundDrawables();
        setCompoundDrawables(marks[0], marks[1], visible ? clearMark : null, marks[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mark's band runs from the width minus the total right padding, which includes the
        // drawable, to the width minus the plain right padding. Only an ACTION_UP inside that band
        // clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            setText("");
        }
        // The event still reaches EditText, so its usual focus and cursor handling runs.
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Runs on every text change, so setText("") from a tap also hides the mark.
        showClearMark(text.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable text) {
    }
}
