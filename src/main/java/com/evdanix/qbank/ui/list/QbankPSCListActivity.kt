/*
 * Hosts one of three list fragments, chosen by the intent's "code" extra, under a matching title.
 * Any code other than 8 or 10, or a missing extra, falls back to chapters.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment

/** The paper lists of a home module (extra "code": 2 chapters, 8 specials, 10 knowledge points). */
class QbankPSCListActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_module)
        val code = intent.getIntExtra("code", 2)
        findViewById<TextView>(R.id.qbank_module_title).text = when (code) {
            8 -> "专项练习"
            10 -> "考点练习"
            else -> "章节练习"
        }
        // On recreation the fragment manager restores the list already in the frame, so the list
        // is created only on first launch. The title is not restored and is set above every time.
        if (savedInstanceState != null) return
        // The home's list fragments, without their own title.
        val list = when (code) {
            8 -> QbankSpecialListFragment()
            10 -> QbankTestingPointsFragmentNew()
            else -> QbankTestChapterFragment()
        }
        list.arguments = Bundle().apply { putBoolean("showTitle", false) }
        supportFragmentManager.beginTransaction().replace(R.id.qbank_module_frame, list).commit()
    }
}
