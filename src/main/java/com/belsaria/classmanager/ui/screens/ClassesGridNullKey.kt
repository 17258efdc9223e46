/*
 * Key function that returns null for any item and ignores its argument.
 */
package com.belsaria.classmanager.ui.screens

object ClassesGridNullKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
