package com.evdanix.qbank.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.utils.QbankMediaManager

/** A title's audio: a tap plays it or pauses it. */
class QbankAnswerVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var url: String? = null
    private val button = TextView(context).apply {
        text = "播放音频"
        setTextColor(Color.parseColor("#303133"))
    }

    init {
        addView(button)
        button.setOnClickListener {
            val current = url ?: return@setOnClickListener
            if (QbankMediaManager.getInstance().isPlaying(current)) pause(current) else resume()
        }
    }

    fun setData(title: TitleEntity, paperId: Int, paperStatus: Int) {
        url = title.desAudio
    }

    fun resume() {
        url?.let {
            QbankMediaManager.getInstance().play(it)
            button.text = "暂停音频"
        }
    }

    fun pause(url: String?) {
        if (url == this.url) {
            QbankMediaManager.getInstance().pause()
            button.text = "播放音频"
        }
    }

    fun stop() {
        QbankMediaManager.getInstance().release()
        button.text = "播放音频"
    }
}
