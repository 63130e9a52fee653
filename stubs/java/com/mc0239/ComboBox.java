/*
 * Stand-in for the ComboBox library (com.mc0239), which no registry here serves: a text box that
 * offers the entries of its ComboBoxAdapter in a drop-down and also takes typed text. Its value
 * is the chosen entry's value, or the typed text itself.
 */
package com.mc0239;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class ComboBox extends AutoCompleteTextView {

    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setThreshold(1);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    public void setValue(String value) {
        String entry = getAdapter() == null ? null : ((ComboBoxAdapter) getAdapter()).entryOf(value);
        setText(entry != null ? entry : value, false);
    }

    public String getSelectedValue() {
        String text = getText().toString().trim();
        String value = getAdapter() == null ? null : ((ComboBoxAdapter) getAdapter()).valueOf(text);
        return value != null ? value : text;
    }
}
