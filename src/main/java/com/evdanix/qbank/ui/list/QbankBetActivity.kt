package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbank.R

/** The mock papers (押题) of the subject. */
class QbankBetActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        findViewById<TextView>(R.id.qbank_module_title).text = "考前押题"
    }
}
