package com.evdanix.qbank.ui.training

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbank.R

/** Fast training of the subject. */
class QbankFastTrainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        findViewById<TextView>(R.id.qbank_module_title).text = "快速练习"
    }
}
