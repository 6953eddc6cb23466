/*
 * Builds the suggestions for an e-mail field on each filter pass. The typed text is split at its
 * first '@' into a name and a domain prefix, and each fixed domain that begins with that prefix is
 * offered joined to the name. That list is set as a fresh adapter before the framework's own
 * filtering runs, so the drop-down always follows what is typed.
 */
package com.example.duia.olqbank.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail field that offers the common mail domains after the part the user typed.
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

    private static final String[] DOMAINS = {"@qq.com", "@163.com", "@126.com", "@sina.com",
            "@sohu.com", "@gmail.com", "@hotmail.com", "@139.com"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A threshold of 1 starts filtering after a single typed character.
        setThreshold(1);
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        String typed = text.toString();
        int at = typed.indexOf('@');
        String name = at < 0 ? typed : typed.substring(0, at);
        // Example: "tom@1" gives name "tom" and prefix "@1". With no '@' the prefix is empty, and
        // every domain matches because startsWith("") is true.
        String domain = at < 0 ? "" : typed.substring(at);
        List<String> offers = new ArrayList<String>();
        // An empty name, as with empty text or text starting with '@', offers nothing.
        if (name.length() > 0) {
            for (String each : DOMAINS) {
                if (each.startsWith(domain)) {
                    offers.add(name + each);
                }
            }
        }
        // The adapter must be replaced before super.performFiltering, so that the base filter runs
        // over the new offers.
        setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_dropdown_item_1line, offers));
        super.performFiltering(text, keyCode);
    }
}
