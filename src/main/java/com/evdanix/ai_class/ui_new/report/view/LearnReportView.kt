package com.evdanix.ai_class.ui_new.report.view

/**
 * What the learn report's presenters tell its screen (the rank) and its pages (the records of a
 * kind, none, or a failed request); each side takes the calls it shows.
 */
interface LearnReportView {
  fun showRank(rank: Long) {}

  fun showNetErrorIfEmpty() {}

  fun emptyView() {}

  fun showReportList(list: List<Any>, pages: Int, noMoreData: Boolean, loadmore: Boolean) {}

  fun updateSectionTitles(map: HashMap<Int, String>) {}
}
