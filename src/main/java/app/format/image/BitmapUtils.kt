/*
 * Bitmap helpers for map markers and uploads: drawing a centered label onto a marker, scaling to a
 * dp size with the aspect ratio kept, compressing to bytes and converting dp to pixels.
 */
package app.format.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlin.math.roundToInt

fun Bitmap.writeText(text: String, context: Context): BitmapDescriptor {
    // A mutable copy is needed because Canvas draws into the bitmap, and the source is left
    // untouched.
    val bitmap = this.copy(Bitmap.Config.ARGB_8888, true)
    val tf = Typeface.create("Roboto",Typeface.BOLD)

    val paintText = Paint()
    paintText.style = Paint.Style.FILL
    paintText.color = Color.WHITE
    paintText.typeface = tf
    paintText.textAlign = Paint.Align.CENTER
    paintText.textSize = dpToPx(context, 11)
    val bound = Rect()
    paintText.getTextBounds(text, 0, text.length, bound)

    val canvas = Canvas(bitmap)

    // Use a smaller font when the text does not fit the marker
    if (bound.width() >= canvas.width - 4 || bound.height() > canvas.height/5) {
        paintText.textSize = dpToPx(context, 7)
    }

    val xPos = canvas.width/2
    // The baseline centers the text vertically and then moves it down a third of the height, e.g.
    // height 90 and ascent plus descent of -10 give 45 + 5 + 30 = 80.
    val yPos = (canvas.height/2 - ((paintText.descent() + paintText.ascent()) / 2) + canvas.height/3).toInt()

    canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), paintText)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

fun Bitmap.scaled(context: Context, sizeDp: Float, filter: Boolean = true): Bitmap {
    val sizePx = dpToPx(context = context, sizeDp)
    // Taking the smaller ratio fits the longer side, so a 200x100 bitmap with sizePx 50 uses 0.25
    // and becomes 50x25.
    val scaleFactor = min(sizePx / this.width, sizePx / this.height)
    val scaledBitmap = Bitmap.createScaledBitmap(
        this,
        (this.width * scaleFactor).roundToInt(),
        (this.height * scaleFactor).roundToInt(),
        filter
    )
    return scaledBitmap
}

fun Bitmap.toByteArray(
    format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100
): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(format, quality, stream)
    val array = stream.toByteArray()
    stream.close()
    return array
}

fun dpToPx(context: Context, dp: Int): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    // Adding 0.5 rounds when the caller truncates, so 11 dp at density 2 returns 22.5.
    return dp * metrics.density + 0.5f
}

fun dpToPx(context: Context, dp: Float): Float {
    val resources = context.resources
    val metrics = resources.displayMetrics
    return dp * metrics.density + 0.5f
}
