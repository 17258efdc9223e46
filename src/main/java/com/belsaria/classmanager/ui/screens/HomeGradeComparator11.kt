/*
 * Orders by ascending ClassItem grade. Any element that is not a ClassItem makes the cast throw.
 */
package com.belsaria.classmanager.ui.screens

import com.belsaria.classmanager.ui.viewmodels.ClassItem

class HomeGradeComparator11<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as ClassItem).grade, (second as ClassItem).grade)
    }
}
