package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbank.R

/** The paper lists of a home module (extra "code": 2 chapters, 8 specials, 10 knowledge points). */
class QbankPSCListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        findViewById<TextView>(R.id.qbank_module_title).text = "练习"
    }
}
