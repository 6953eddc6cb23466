/*
 * Lays out the answer card or report as one vertical block per ReadyPaper section, with an
 * optional type heading and rows of up to five numbered cells. Each cell's color comes from its
 * ifDo and the mode. Cells are indexed continuously across sections. A tap goes to the listener
 * set through setOnCardClickListener, which is read at tap time, so it can be set or replaced
 * after the views exist.
 */
package com.example.duia.olqbank.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.bean.ReadyPaper;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.config.TypeCodes;

import java.util.ArrayList;

/**
 * The answer card (mode 1: each title, done or not) and the report (mode 2: each answered title,
 * right or wrong), one row a section of titles, one numbered cell a title.
 */
public class ReadyPaperAdapter extends BaseAdapter {

    /** A tapped cell: index is the cell's number from 0 over all sections, target its posit. */
    public interface OnCardClickListener {
        void onCardClick(int index, int target);
    }

    /**
     * Cells per row: a new row starts whenever j % PER_LINE == 0, so a section of 12 titles gets
     * rows of 5, 5 and 2.
     */
    private static final int PER_LINE = 5;

    private final Context context;
    private final ArrayList<ReadyPaper> papers;
    private final int mode;
    private final boolean showType;
    private OnCardClickListener listener;

    public ReadyPaperAdapter(Context context, ArrayList<ReadyPaper> papers, int mode, boolean showType) {
        this.context = context;
        this.papers = papers;
        this.mode = mode;
        this.showType = showType;
    }

    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReadyPaper paper = papers.get(position);
        // first is the overall index of this section's first cell, summed from the sizes of all
        // earlier sections. For example, with sections of 10 and 8 titles, section 1 starts at 10,
        // its cells get indices 10..17 and are shown as 11..18 outside mode 2.
        int first = 0;
        for (int i = 0; i < position; i++) {
            first += papers.get(i).getArr().size();
        }
        // convertView is never reused: each call builds a new section, so no old rows or listeners
        // carry over, at the cost of rebuilding on every scroll.
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        if (showType) {
            TextView type = new TextView(context);
            type.setText(TypeCodes.typeName(context, paper.getTypecode()));
            section.addView(type);
        }
        // Starts as null, but j == 0 always creates a row before the first addView; an empty
        // section gets no rows, only the optional heading.
        LinearLayout line = null;
        for (int j = 0; j < paper.getArr().size(); j++) {
            if (j % PER_LINE == 0) {
                line = new LinearLayout(context);
                section.addView(line);
            }
            final ReadyPaperMap map = paper.getArr().get(j);
            final int index = first + j;
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(96);
            cell.setPadding(8, 8, 8, 8);
            // Mode 2 labels the cell with its report page (posit + 1); any other mode labels it
            // with its overall position (index + 1).
            cell.setText(String.valueOf((mode == 2 ? map.getPosit() : index) + 1));
            cell.setTag(map);
            cell.setBackgroundColor(color(map.getIfDo()));
            // index and map are captured per cell, so each tap reports its own cell; with no
            // listener set, the tap does nothing.
            cell.setOnClickListener(v -> {
                if (listener != null) listener.onCardClick(index, map.getPosit());
            });
            line.addView(cell);
        }
        return section;
    }

    /** Card: done green, not done grey. Report: right green, wrong red. */
    private int color(int ifDo) {
        // Mode 2: ifDo 1 is green, any other value is red.
        if (mode == 2) {
            return ifDo == 1 ? Color.rgb(0x2B, 0xC2, 0xA1) : Color.rgb(0xF0, 0x5A, 0x4A);
        }
        // Any mode other than 2 is treated as the card: ifDo 0 is green, anything else (such as
        // -1) is grey.
        return ifDo == 0 ? Color.rgb(0x2B, 0xC2, 0xA1) : Color.rgb(0xDD, 0xDD, 0xDD);
    }
}
