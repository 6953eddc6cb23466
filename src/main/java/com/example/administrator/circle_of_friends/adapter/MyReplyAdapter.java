/*
 * A RecyclerView adapter over a reply list that the screen passes in and that is kept by
 * reference. Each row is inflated from olqbank_circle_message_item, and its four text views are
 * found once in Holder. On binding, the row is filled with the reply's user name, content, topic
 * title and time. A tap calls the screen's fetchState with the reply's topic id.
 */
package com.example.administrator.circle_of_friends.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.kj.kjb.entity.MyReply;
import com.example.administrator.circle_of_friends.R;
import com.example.administrator.circle_of_friends.ui.OlqbankCircleMessageList;

import java.util.List;

/** The replies to the user's topics, one row each: who replied, what, when and to which topic. */
public class MyReplyAdapter extends RecyclerView.Adapter<MyReplyAdapter.Holder> {

    private final OlqbankCircleMessageList screen;
    private final List<MyReply> replies;

    public MyReplyAdapter(OlqbankCircleMessageList screen, List<MyReply> replies) {
        this.screen = screen;
        // The list is not copied, so the screen must call the notify methods itself after changing
        // it; getItemCount reads its size on every call, and it must not be null.
        this.replies = replies;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for its layout params.
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.olqbank_circle_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MyReply reply = replies.get(position);
        holder.name.setText(reply.getUserName());
        holder.content.setText(reply.getContent());
        holder.topic.setText(reply.getTopicTitle());
        holder.time.setText(reply.getCreateTime());
        // A new listener is set on each bind, so a recycled row's tap carries the topic id of the
        // reply it now shows, not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whether the topic is still open; the screen refreshes when it comes back.
                screen.fetchState(reply.getTopicId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    /**
     * The views are looked up once per inflated row, so binding a recycled row does not search the
     * view tree again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView content;
        final TextView topic;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.circle_message_name);
            content = itemView.findViewById(R.id.circle_message_content);
            topic = itemView.findViewById(R.id.circle_message_topic);
            time = itemView.findViewById(R.id.circle_message_time);
        }
    }
}
