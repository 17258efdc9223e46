/*
 * A function object that ignores its argument and always returns null.
 */
package com.belsaria.classmanager.ui.screens

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
