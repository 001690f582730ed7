/*
 * Small helpers for inflating an options menu and checking one item.
 */
package app.home.injector

import android.app.Activity
import android.view.Menu
import androidx.annotation.MenuRes

fun Activity.inflate(@MenuRes menuId: Int, menu: Menu): Boolean {
    menuInflater.inflate(menuId, menu)
    // Returns true so callers can pass the result on as the options-menu callback's result.
    return true
}

fun Menu.checkItem(id: Int) {
    findItem(id).apply { isChecked = true }
}
