package com.evdanix.qbankbase.bean

/** The exam cities of a paper list. */
class CityList {
    var cities: List<City>? = null

    class City {
        var id: Long = 0
        var name: String? = null
    }
}

/** A page of papers: each paper with the user's progress in it. */
class PaperList {
    var papers: List<PaperListItem>? = null

    class PaperListItem {
        var id: Long = 0
        var name: String? = null
        var titleCount: Int = 0
        var doCount: Int = 0
        var status: Int = -1
        var userPaperId: String? = null
    }
}

/** The user's collected titles, counted by paper. */
class CollectListVo {
    var count: Int = 0
    var list: List<PaperList.PaperListItem>? = null
}

/** The user's wrong titles, counted by paper. */
class ErrorListVo {
    var count: Int = 0
    var list: List<PaperList.PaperListItem>? = null
}

/** An answer with no data. */
class EmptyVo

/** The exam points of a year. */
class ExampointListVo {
    var list: List<PaperList.PaperListItem>? = null
}

/** The years that have papers. */
class ListYearVo {
    var years: List<Int>? = null
}

/** The papers of the detail list. */
class XqListVo {
    var list: List<PaperList.PaperListItem>? = null
}
