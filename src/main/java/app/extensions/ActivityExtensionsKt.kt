/*
 * Adds Activity helpers that lock orientation, set up the toolbar, show an alert with only an OK
 * button, map the Up button to back, and switch a translucent status bar; setupScreen resets the
 * window through setTranslucentStatusBar.
 */
package app.extensions

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import br.com.bramelor.R
import org.jetbrains.anko.alert

fun Activity.orientationPortrait() {
    // Assigns only when the requested orientation differs, so repeat calls leave the activity
    // untouched.
    if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
}

fun Activity.orientationLandscape() {
    if (this.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}

fun AppCompatActivity.setupToolbar(toolbar: Toolbar) {
    setSupportActionBar(toolbar)
    val supportActionBar = supportActionBar
    // supportActionBar can still be null, and then the Up and title settings are skipped.
    if (supportActionBar != null) {
        supportActionBar.setHomeButtonEnabled(true)
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowTitleEnabled(true)
    }
}

fun Activity.showAlertMessage(message: Int, title: Int? = R.string.dialog_title_ops) {
    // A finishing or destroyed activity gets no dialog; otherwise the alert is posted to the UI
    // thread, so callers may be on any thread.
    if (!this.isDestroyed && !this.isFinishing) {
        this.runOnUiThread {
            alert(message, title) {
                positiveButton(android.R.string.ok) {}
            }.show()
        }
    }
}

fun AppCompatActivity.handleBackOnOptionsMenuSelection(itemId: Int?, result: Boolean): Boolean {
    // Returns true once Up is handled as back; any other item returns the caller's own result
    // unchanged.
    return if (itemId == android.R.id.home) {
        onBackPressed()
        true
    } else {
        result
    }
}

fun Activity?.setTranslucentStatusBar(isTranslucent: Boolean) {
    // A null activity or window makes every step a no-op, and the no-limits flag is cleared in
    // both branches.
    this?.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    if (isTranslucent) {
        this?.window?.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    } else {
        this?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

/**
 * Puts the window back to its plain state: an opaque status bar with the content laid out below
 * it, undoing a translucent or no-limits layout left by an earlier screen.
 */
fun Activity.setupScreen() {
    setTranslucentStatusBar(false)
}
