/*
 * Adds context and activity helpers that read HTML string resources, check lifecycle state, hide
 * the keyboard, create a file for a camera image and resolve a media URI to a file path.
 */
package app.extensions

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.text.Spanned
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.log.AppLog
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Context.getStringFromHtml(resId: Int): Spanned = getString(resId).htmlStringToSpanned()

fun AppCompatActivity.isAtLeastStarted() : Boolean {
    // True in STARTED or RESUMED, and false before the activity starts or once it has stopped.
    return lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}

fun isActivityStarted(activityController: com.bluelinelabs.conductor.archlifecycle.LifecycleController?) : Boolean {
    // A null controller, lifecycle or state gives false.
    return activityController?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) ?: false
}

fun AppCompatActivity.hideKeyboard(){
    val inputMethodManager:InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //Find the currently focused view, so we can grab the correct window token from it.
    var view = currentFocus
    //If no view currently has focus, create a new one, just so we can grab a window token from it
    if (view == null) {
        view = View(this)
    }
    inputMethodManager.hideSoftInputFromWindow(view.rootView.windowToken, 0)
}

@Throws(IOException::class)
fun Context.createImageFile(): Pair<String, File> {
    // Create an image file name
    val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
    val imageFileName = "JPEG_" + timeStamp + "_"
    val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
    // createTempFile puts a generated number between the prefix and the suffix, so two calls in
    // the same second still get distinct names. A null external pictures directory makes it use
    // the default temporary directory.
    val image = File.createTempFile(
        imageFileName,  /* prefix */
        ".jpg",         /* suffix */
        storageDir      /* directory */
    )
    // Returns the absolute path beside the File, and the file already exists on disk, empty.
    return Pair(image.absolutePath, image)
}

fun Context.getMediaContentPath(uri: String): String? {
    var cursor: Cursor? = null
    var path: String? = null

    // Any exception from parsing, querying or reading the column is logged and leaves path null,
    // so the caller sees null for every failure.
    try {
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val parsedUri = Uri.parse(uri)

        cursor = contentResolver.query(parsedUri, filePathColumn, null, null, null)
        cursor.moveToFirst()

        if (cursor == null) return null

        val columnIndex = cursor.getColumnIndex(filePathColumn[0])
        path = cursor.getString(columnIndex)
    } catch (t: Throwable) {
        AppLog.logException("MediaContent", t, "error getting media content path")
    } finally {
        // Closes the cursor whether reading succeeded or threw.
        cursor?.close()
    }
    return path
}
