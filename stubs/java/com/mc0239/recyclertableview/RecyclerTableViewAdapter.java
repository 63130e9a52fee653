/*
 * Stand-in for the RecyclerTableView library (com.mc0239.recyclertableview), which no registry
 * here serves. Each row is a SparseArray whose value under a column's view id fills that view: a
 * text by String.valueOf, the checkable view checked from a Boolean. A tap on the checkable view
 * writes its state back into the row; a tap on the row goes to the OnRowClickListener.
 */
package com.mc0239.recyclertableview;

import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerTableViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ROW = 1;

    public interface OnRowClickListener {
        void onRowClicked(View rowView, SparseArray<Object> rowData, int rowPosition);
    }

    private final List<SparseArray<Object>> rows = new ArrayList<>();
    private final int rowLayout;
    private final int[] columnViewIds;
    private final int checkableViewId;
    private OnRowClickListener onRowClickListener;
    RecyclerTableView table;

    public RecyclerTableViewAdapter(List<SparseArray<Object>> rows, int rowLayout, int[] columnViewIds) {
        this(rows, rowLayout, columnViewIds, 0);
    }

    public RecyclerTableViewAdapter(List<SparseArray<Object>> rows, int rowLayout, int[] columnViewIds, int checkableViewId) {
        if (rows != null) this.rows.addAll(rows);
        this.rowLayout = rowLayout;
        this.columnViewIds = columnViewIds;
        this.checkableViewId = checkableViewId;
    }

    public void setOnRowClickListener(OnRowClickListener listener) {
        onRowClickListener = listener;
    }

    public void addRow(SparseArray<Object> row) {
        rows.add(row);
        notifyDataSetChanged();
    }

    public void setRows(List<SparseArray<Object>> newRows) {
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    public void removeAllRows() {
        rows.clear();
        notifyDataSetChanged();
    }

    /** The data of the rows whose checkable view is checked, in row order. */
    public List<SparseArray<Object>> getCheckedItems() {
        List<SparseArray<Object>> checked = new ArrayList<>();
        for (SparseArray<Object> row : rows) {
            if (Boolean.TRUE.equals(row.get(checkableViewId))) checked.add(row);
        }
        return checked;
    }

    private int headerCount() {
        return table != null && table.headerLayout != 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return rows.size() + headerCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_ROW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_HEADER ? table.headerLayout : rowLayout, parent, false);
        if (viewType == TYPE_HEADER) styleHeader(view);
        return new RecyclerView.ViewHolder(view) { };
    }

    private void styleHeader(View header) {
        header.setBackgroundColor(ContextCompat.getColor(header.getContext(), table.headerBackgroundColor));
        int textColor = ContextCompat.getColor(header.getContext(), table.headerTextColor);
        for (int id : columnViewIds) {
            View cell = header.findViewById(id);
            if (id == table.checkableViewId || id == checkableViewId) {
                cell.setVisibility(View.INVISIBLE);
            } else if (cell instanceof TextView) {
                ((TextView) cell).setTextColor(textColor);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        final int rowPosition = position - headerCount();
        final SparseArray<Object> row = rows.get(rowPosition);
        for (final int id : columnViewIds) {
            View cell = holder.itemView.findViewById(id);
            if (id == checkableViewId && cell instanceof CompoundButton) {
                final CompoundButton check = (CompoundButton) cell;
                check.setChecked(Boolean.TRUE.equals(row.get(id)));
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        row.put(id, check.isChecked());
                    }
                });
            } else if (cell instanceof TextView) {
                ((TextView) cell).setText(String.valueOf(row.get(id)));
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRowClickListener != null) onRowClickListener.onRowClicked(v, row, rowPosition);
            }
        });
    }
}
