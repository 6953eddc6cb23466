/*
 * Lists the exam cities as groups and, when a city is tapped, loads that city's type-5 papers into
 * the adapter.
 */
package com.evdanix.qbank.ui.list

import com.evdanix.qbankbase.bean.CityList
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.ui.qbanklist.model.CityListModelImpl
import com.evdanix.qbankbase.ui.qbanklist.model.PaperListModelImpl

/** The mock papers (押题) of the subject, by exam city. */
class QbankBetActivity : QbankPaperListActivity("考前押题", 5) {

    override fun load() = CityListModelImpl().loadCityList(this, params(), answer<CityList> { list ->
        showGroups(list?.cities.orEmpty().map { it.id to (it.name ?: "") })
    })

    /**
     * The tapped city's id becomes the cityId parameter; on a failed request the adapter is given
     * null papers.
     */
    override fun loadPapers(groupId: Long) = PaperListModelImpl().loadPaperList(this, params("type" to 5, "cityId" to groupId),
            answer<PaperList> { adapter.setPapers(it?.papers) })
}
