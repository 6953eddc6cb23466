package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbank.R

/** The past papers (真题) of the subject. */
class QbankHistoryActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        findViewById<TextView>(R.id.qbank_module_title).text = "历年真题"
    }
}
