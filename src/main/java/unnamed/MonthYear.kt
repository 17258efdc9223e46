package unnamed

/** A month (Calendar.MONTH, 0-based) and its year, as getCurrentMonthYear() returns them. */
typealias MonthYear = Pair<Int, Int>
