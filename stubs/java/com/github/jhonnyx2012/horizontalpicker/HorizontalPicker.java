/*
 * Stand-in for the HorizontalPicker library (com.github.jhonnyx2012), which no registry here
 * serves: a scrolling strip of days, offset of them before today. A tapped day is selected and
 * handed to the DatePickerListener; setDate selects a day without telling it. Days are selected
 * by tap only.
 */
package com.github.jhonnyx2012.horizontalpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class HorizontalPicker extends HorizontalScrollView {

    private static final int SELECTED_BACKGROUND = Color.rgb(0x15, 0x65, 0xC0);

    private final LinearLayout strip;
    private int days = 14;
    private int offset = 7;
    private DatePickerListener listener;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    public HorizontalPicker setDays(int days) {
        this.days = days;
        return this;
    }

    public HorizontalPicker setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public HorizontalPicker setSelectOnScroll(boolean selectOnScroll) {
        return this;
    }

    public HorizontalPicker setListener(DatePickerListener listener) {
        this.listener = listener;
        return this;
    }

    public void init() {
        strip.removeAllViews();
        LocalDate first = LocalDate.now().minusDays(offset);
        for (int i = 0; i < days; i++) {
            final LocalDate day = first.plusDays(i);
            TextView dayView = new TextView(getContext());
            dayView.setText(day.toString("EEE\ndd.MM."));
            dayView.setGravity(Gravity.CENTER);
            dayView.setPadding(24, 16, 24, 16);
            dayView.setTag(day);
            dayView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(day);
                    if (listener != null) listener.onDateSelected(day.toDateTimeAtStartOfDay());
                }
            });
            strip.addView(dayView);
        }
    }

    public void setDate(DateTime date) {
        select(date.toLocalDate());
    }

    private void select(LocalDate day) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            final TextView dayView = (TextView) strip.getChildAt(i);
            boolean selected = day.equals(dayView.getTag());
            dayView.setBackgroundColor(selected ? SELECTED_BACKGROUND : Color.TRANSPARENT);
            dayView.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            // Posted, so that the strip has been laid out and the day's position is known.
            if (selected) post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(dayView.getLeft(), 0);
                }
            });
        }
    }
}
