/*
 * Stand-in for the HorizontalPicker library (com.github.jhonnyx2012), which no registry here
 * serves: told of the day that the user taps.
 */
package com.github.jhonnyx2012.horizontalpicker;

import org.joda.time.DateTime;

public interface DatePickerListener {
    void onDateSelected(DateTime dateSelected);
}
