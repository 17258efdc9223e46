/*
 * A key or content-type function that ignores its item and always returns null.
 */
package com.belsaria.classmanager.ui.screens

object RecordNondiNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
