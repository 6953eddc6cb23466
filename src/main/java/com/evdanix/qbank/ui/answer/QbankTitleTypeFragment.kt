/*
 * Shows the paper's name, a part's type name and the part's judging rule, read from the arguments
 * that newInstance stores under fixed keys.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseFragment

/** The page before a part's titles: the paper's name, the part's type and how it is judged. */
class QbankTitleTypeFragment : QbankBaseFragment() {

    override fun getLayoutId(): Int = R.layout.nqbank_fragment_title_type

    override fun initView(view: View) {
        // Falls back to an empty bundle, so a fragment created without newInstance shows empty
        // texts instead of failing.
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.qbank_title_type_paper).text = args.getString("paperName") ?: ""
        view.findViewById<TextView>(R.id.qbank_title_type_name).text = args.getString("typeName") ?: ""
        view.findViewById<TextView>(R.id.qbank_title_type_judge).text = args.getString("tiJudge") ?: ""
    }

    override fun initListener() {}

    companion object {
        /**
         * The keys written here must match the ones initView reads; null values are stored as they
         * are and show as empty text.
         */
        fun newInstance(paperName: String?, typeName: String?, tiJudge: String?): QbankTitleTypeFragment {
            val fragment = QbankTitleTypeFragment()
            fragment.arguments = Bundle().apply {
                putString("paperName", paperName)
                putString("typeName", typeName)
                putString("tiJudge", tiJudge)
            }
            return fragment
        }
    }
}
