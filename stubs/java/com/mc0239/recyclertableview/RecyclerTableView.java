/*
 * Stand-in for the RecyclerTableView library (com.mc0239.recyclertableview), which no registry
 * here serves: a RecyclerView whose RecyclerTableViewAdapter shows one row layout per row, with an
 * optional header row above them that shows the row layout's own texts as column titles.
 */
package com.mc0239.recyclertableview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerTableView extends RecyclerView {

    int headerLayout;
    int headerBackgroundColor;
    int headerTextColor;
    int checkableViewId;

    public RecyclerTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows rowLayout above the rows, its texts as column titles, in these colour resources. */
    public void setHeaderResource(int rowLayout, int backgroundColor, int textColor) {
        headerLayout = rowLayout;
        headerBackgroundColor = backgroundColor;
        headerTextColor = textColor;
    }

    /** Names the view of each row that checks it; the header row does not show it. */
    public void setCheckable(int viewId) {
        checkableViewId = viewId;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof RecyclerTableViewAdapter) ((RecyclerTableViewAdapter) adapter).table = this;
        super.setAdapter(adapter);
    }
}
