/*
 * Splits a list into pages of columnCount × rowCount cells and shows each page as a GridLayout
 * inside this ViewPager. setDataList copies the list and installs a new adapter. The adapter
 * computes the page count and builds each page's grid on demand from the shared list and the two
 * counts. Each cell is a centred TextView whose tap and long tap report the page, the index within
 * that page and the item to the listeners set at tap time. The adapter reads the counts whenever
 * it builds pages, so set them before setDataList.
 */
package com.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Items laid out in a grid of columns and rows, a page at a time; swiping shows the next page.
 * An item shows its name (Item) or its text; taps and long taps are told with the page, the
 * position in the page and the item.
 */
public class GridViewPager extends ViewPager {

    /** An item with a name to show. */
    public interface Item {
        String getName();
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int page, int position, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int page, int position, T item);
    }

    /**
     * Defaults give eight cells a page; the setters clamp both to at least 1, so pageSize is never
     * zero.
     */
    private int columnCount = 4;
    private int rowCount = 2;
    private final List<Object> items = new ArrayList<>();
    /**
     * Kept with the item type erased: the setters cast any typed listener, so the items passed to
     * setDataList must be of the listener's type.
     */
    private OnItemClickListener<Object> clickListener;
    private OnItemLongClickListener<Object> longClickListener;

    public GridViewPager(@NonNull Context context) {
        super(context);
    }

    public GridViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewPager setColumnCount(int columnCount) {
        this.columnCount = Math.max(1, columnCount);
        return this;
    }

    public GridViewPager setRowCount(int rowCount) {
        this.rowCount = Math.max(1, rowCount);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> GridViewPager setOnItemClickListener(OnItemClickListener<T> listener) {
        this.clickListener = (OnItemClickListener<Object>) listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> GridViewPager setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.longClickListener = (OnItemLongClickListener<Object>) listener;
        return this;
    }

    /** Shows the items from the first page. */
    public <T> GridViewPager setDataList(List<T> data) {
        // The same list instance is refilled, and the new adapter sends the pager back to page 0.
        items.clear();
        items.addAll(data);
        setAdapter(new GridPagerAdapter());
        return this;
    }

    private int pageSize() {
        return columnCount * rowCount;
    }

    private View itemView(int page, int position, Object item) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(item instanceof Item ? ((Item) item).getName() : String.valueOf(item));
        // 12 dp in pixels; at density 2.0 the padding is 24 px top and bottom.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onItemClick(page, position, item);
            }
        });
        view.setOnLongClickListener(v -> {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(page, position, item);
                // The long tap is consumed only when a listener exists; otherwise false lets it go
                // unhandled.
                return true;
            }
            return false;
        });
        return view;
    }

    private class GridPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Rounds up: 10 items at 8 a page give (10 + 7) / 8 = 2 pages; an empty list gives 0.
            return (items.size() + pageSize() - 1) / pageSize();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int page) {
            GridLayout grid = new GridLayout(getContext());
            grid.setColumnCount(columnCount);
            int start = page * pageSize();
            // The last page stops at the list's end: with 10 items and 8 a page, page 1 holds
            // items 8 and 9.
            for (int i = start; i < Math.min(items.size(), start + pageSize()); i++) {
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
                // Width 0 with column weight 1 shares the row width evenly among the columns.
                params.width = 0;
                grid.addView(itemView(page, i - start, items.get(i)), params);
            }
            container.addView(grid);
            return grid;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
