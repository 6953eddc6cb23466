/*
 * Collects a numeric grade, capped by a maximum passed in the arguments under "max_num", and
 * returns it as a string through OnGradeBackListener. onCreateView reads the cap and inflates the
 * layout, then onActivityCreated wires the views. A text watcher limits input to one decimal
 * place. Finish either rejects the value with a toast or hands it to the listener and dismisses.
 * Either of the two setters stores the same listener field.
 */
package com.evdanix.qbank.view

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.evdanix.qbank.R

class QbankGradeDialog : DialogFragment() {
    lateinit var rootView: View
    lateinit var tvFinish: TextView
    lateinit var tvCancel: TextView
    private lateinit var etGrade: EditText
    lateinit var tvMaxNum: TextView
    /**
     * Stays 0.0 when no arguments are set, so any positive grade is then rejected.
     */
    private var maxNum = 0.0
    private var onGradeBackListener: OnGradeBackListener? = null
    private fun initView() {
        tvFinish = rootView.findViewById(R.id.tv_finish)
        tvCancel = rootView.findViewById(R.id.tv_cancel)
        etGrade = rootView.findViewById(R.id.et_grade)
        tvMaxNum = rootView.findViewById(R.id.tv_max_num)
        tvMaxNum.text = "(最大分为${maxNum}分)"
        tvFinish.setOnClickListener {
            var grade = etGrade.text.toString()
            // Empty input counts as a grade of 0.
            if(grade.isEmpty()){
                grade = "0"
            }
            // With maxNum 10.0, "10.5" shows the toast and the dialog stays open, so the user can
            // correct it.
            if(grade.toDouble() > maxNum){
                Toast.makeText(activity, "超过最大分值", Toast.LENGTH_LONG)
                    .show()
            }else{
                onGradeBackListener?.apply {
                    // Only the exact text "0." is normalised; an entry such as "5." is passed on
                    // unchanged.
                    onGradeBack(if(grade=="0.") "0" else grade)
                }
                dismiss()
            }
        }
        tvCancel.setOnClickListener {
            dismiss()
        }
        etGrade.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

            override fun afterTextChanged(s: Editable?) {
                // A lone "." becomes "0.", with the cursor after the dot at index 2. setText fires
                // this watcher again, but "0." has no decimal digits, so that pass changes
                // nothing.
                if(s.toString()=="."){
                    etGrade.setText("0.")
                    etGrade.setSelection(2)
                }
                val string = s.toString()
                val indexOf = string.indexOf(".")
                // Returns when there is no dot; a dot at index 0 is also skipped.
                if (indexOf <= 0) {
                    return
                }
                // For "3.45", indexOf is 1 and 4 − 1 − 1 = 2 > 1, so the character at index 3 is
                // deleted, leaving "3.4". The edit re-runs the watcher, which then finds one
                // decimal and stops.
                if (string.length - indexOf - 1 > 1) {
                    //只保留一位小数
                    s!!.delete(indexOf + 2, indexOf + 3)
                }

            }
        })
    }

    fun getEtGrade(): EditText {
        return etGrade
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.apply {
            // Bundle.getDouble returns 0.0 when the key is absent.
            maxNum = getDouble("max_num")
        }
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0));
        dialog!!.setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.nqbank_dialog_grade, container)!!
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun getMaxNum(): Double {
        return maxNum
    }

    /**
     * Passing null removes the listener, so Finish then only dismisses.
     */
    fun setOnGradeBackLis(onGradeBackListener: OnGradeBackListener?) {
        this.onGradeBackListener = onGradeBackListener
    }

    fun getOnGradeBackListener(): OnGradeBackListener? {
        return onGradeBackListener
    }

    interface OnGradeBackListener {
        fun onGradeBack(s: String)
    }
    /**
     * Same effect as setOnGradeBackLis, but it does not accept null.
     */
    fun setOnGradeBackListener(lis : OnGradeBackListener){
        onGradeBackListener = lis
    }
}
