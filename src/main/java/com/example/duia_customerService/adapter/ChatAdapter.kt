/*
 * Keeps the chat's messages in a list and draws each as a vertical LinearLayout of TextViews. Type
 * 2 is aligned to the end and the other types to the start. A type 1 message carries options, each
 * drawn as a green tappable line that posts a ChatEvent with its id and text on the default
 * EventBus. Other types show their data as a string.
 */
package com.example.duia_customerService.adapter

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.duia_customerService.bean.ChatMessage
import com.example.duia_customerService.bean.ChatOption
import com.example.duia_customerService.event.ChatEvent
import org.greenrobot.eventbus.EventBus

/** The chat's messages: the service's on the left, the user's on the right, options as links. */
class ChatAdapter(private val context: Context, private val entNumber: Int) :
    RecyclerView.Adapter<ChatAdapter.Holder>() {
    private val messages = mutableListOf<ChatMessage<Any>>()

    fun addMessage(message: ChatMessage<Any>, optionType: Int, chatType: Int) {
        messages.add(message)
        // Only the new last position is notified, so existing rows keep their views.
        notifyItemInserted(messages.size - 1)
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = holder.itemView as LinearLayout
        // Rows are recycled, so the old children are removed before new ones are added.
        row.removeAllViews()
        val message = messages[position]
        row.gravity = if (message.type == 2) Gravity.END else Gravity.START
        if (message.type == 1) {
            @Suppress("UNCHECKED_CAST")
            for (option in message.data as List<ChatOption>) {
                row.addView(TextView(context).apply {
                    text = option.text
                    setTextColor(0xFF2FB37A.toInt())
                    // The tap reaches the chat through the EventBus, not through the adapter. A
                    // null option text is sent as "".
                    setOnClickListener { EventBus.getDefault().post(ChatEvent(option.id, option.text ?: "")) }
                })
            }
        } else {
            row.addView(TextView(context).apply {
                // For the other types the data's toString() is shown.
                text = message.data.toString()
                setTextColor(0xFF333333.toInt())
            })
        }
    }

    class Holder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}
