/*
 * Stand-in for the ComboBox library (com.mc0239), which no registry here serves: the list of
 * entries that a ComboBox offers, each label paired with the value that it stands for.
 */
package com.mc0239;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

public class ComboBoxAdapter extends ArrayAdapter<String> {

    private final String[] entries;
    private final String[] values;

    private ComboBoxAdapter(Context context, String[] entries, String[] values) {
        super(context, android.R.layout.simple_dropdown_item_1line, entries);
        this.entries = entries;
        this.values = values;
    }

    public static ComboBoxAdapter createFromResources(Context context, int entriesArray, int valuesArray) {
        Resources resources = context.getResources();
        return new ComboBoxAdapter(context, resources.getStringArray(entriesArray), resources.getStringArray(valuesArray));
    }

    /** The value of the entry with this label, or null. */
    String valueOf(String entry) {
        for (int i = 0; i < entries.length && i < values.length; i++) {
            if (entries[i].equals(entry)) return values[i];
        }
        return null;
    }

    /** The label of the entry with this value, or null. */
    String entryOf(String value) {
        for (int i = 0; i < entries.length && i < values.length; i++) {
            if (values[i].equals(value)) return entries[i];
        }
        return null;
    }
}
