/*
 * Lists the user's handed-in papers. onCreate asks RecordService for the records of status 100. On
 * success it shows the empty view when there are none and gives the list to RecordAdapter. Each
 * row shows the record's name, its right count and a title count taken from its answers JSON.
 * Tapping a row starts ExerciseLauncher with that record's ids.
 */
package com.evdanix.qbank.ui.record

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankRowHolder
import com.evdanix.qbank.api.ExerciseLauncher
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import com.google.gson.Gson
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

/** 做题记录: the papers the user handed in; a row opens the paper's report on the answer screen. */
class QbankRecordActivity : AppCompatActivity() {

    /** A handed-in user paper, as the answer screen submitted it. */
    class Record {
        /**
         * Passed to the answer screen together with paperId when the row is tapped.
         */
        var userPaperId: String? = null
        var paperId: Long = 0
        var type: Int = 0
        var name: String? = null
        var rightCount: Int = 0
        /**
         * A JSON array; the number of its elements is shown as the row's title count.
         */
        var answers: String? = null
    }

    interface RecordService {
        /** The user's papers of a status (100: handed in). */
        @GET("qbank/answer/records")
        fun getRecords(@Query("userId") userId: Long, @Query("status") status: Int): Observable<BaseModel<List<Record>>>
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nqbank_activity_record)
        val list = findViewById<RecyclerView>(R.id.qbank_record_list)
        list.layoutManager = LinearLayoutManager(this)
        ServiceGenerator.getService(RecordService::class.java).getRecords(AccountManager.getUserId(), 100)
                .compose(RxSchedulers.compose<BaseModel<List<Record>>>())
                .subscribe(object : BaseObserver<List<Record>>() {
                    override fun onSuccess(data: List<Record>?) {
                        // A null body is treated as no records, so the empty view shows and the
                        // adapter gets an empty list.
                        val records = data ?: emptyList()
                        findViewById<View>(R.id.qbank_record_empty).visibility = if (records.isEmpty()) View.VISIBLE else View.GONE
                        list.adapter = RecordAdapter(records)
                    }
                })
    }

    private inner class RecordAdapter(private val records: List<Record>) : RecyclerView.Adapter<QbankRowHolder>() {
        override fun getItemCount() = records.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = QbankRowHolder(parent)

        override fun onBindViewHolder(holder: QbankRowHolder, position: Int) {
            val record = records[position]
            // Counts the elements of the answers array. A null answers string is read as "[]", so
            // three entries give 3 and none give 0. The string is parsed again on every bind.
            val titleCount = Gson().fromJson(record.answers ?: "[]", List::class.java)?.size ?: 0
            holder.bind(0, record.name, record.rightCount, titleCount, View.OnClickListener {
                // The launcher is built at tap time from the bound record, so each row opens its
                // own paper, name and user paper id.
                ExerciseLauncher(this@QbankRecordActivity, record.type, 100).setPaperId(record.paperId)
                        .setUserPaperId(record.userPaperId).setPaperName(record.name).start()
            })
        }
    }
}
