/*
 * Splits a poster's content at newlines into trimmed, non-blank paragraphs and shows each one as a
 * TextView row with its HTML rendered. The paragraphs are fixed when the adapter is built. The
 * rows are created in code at full width, with no layout file.
 */
package com.evdanix.posters.adapters;

import android.text.Html;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A poster's content, one paragraph (a line of it, HTML allowed) a row. */
public class PosterWebAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> paragraphs = new ArrayList<>();

    public PosterWebAdapter(String content) {
        if (content != null) {
            // Blank lines are dropped, so "a\n\n b " gives two rows, "a" and "b"; null content
            // gives no rows.
            for (String line : content.split("\n")) {
                if (!line.trim().isEmpty()) paragraphs.add(line.trim());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setTextColor(0xFF333333);
        // Padding values here are pixels, as setPadding takes them.
        text.setPadding(32, 16, 32, 16);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    /**
     * Html.FROM_HTML_MODE_LEGACY needs API level 24 or above.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(Html.fromHtml(paragraphs.get(position), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public int getItemCount() {
        return paragraphs.size();
    }
}
