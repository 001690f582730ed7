package app.di.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.pods.PodPinMarker
import app.session.factory.CarFilterPresenter
import br.com.bramelor.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import java.io.File

/**
 * Loads images into views (remote icons, picked photos, taken pictures) and the car pictures of
 * the map pins, through the app's Picasso.
 */
class ImageLoader(private val context: Context, private val picasso: Picasso) {

    /** Picasso keeps only weak references to targets; pins being loaded are held here. */
    private val pendingTargets = HashSet<Target>()

    /** A missing or blank url clears the view, so a recycled row does not keep an old image. */
    fun load(url: String?, imageView: ImageView) {
        if (url.isNullOrBlank()) {
            picasso.cancelRequest(imageView)
            imageView.setImageDrawable(null)
        } else {
            picasso.load(url).into(imageView)
        }
    }

    /** A picked image (content uri), scaled to the view so large photos do not use up memory. */
    fun load(uri: Uri, imageView: ImageView) {
        picasso.load(uri).fit().centerCrop().into(imageView)
    }

    /** A picture file on the device, such as a document photo just taken. */
    fun load(file: File, imageView: ImageView) {
        // The same path is written again by each new photo, so the cached copy is skipped.
        picasso.invalidate(file)
        picasso.load(file).fit().centerCrop().into(imageView)
    }

    /**
     * Loads the pin picture of a pod: the picture of its first car that passes the filter, an
     * available one first, falling back to the car's default picture. A pod without pictures gets
     * a plain round pin. [callback] runs on the main thread with the bitmap.
     */
    fun load(marker: PodPinMarker, carFilterPresenter: CarFilterPresenter, callback: (Bitmap) -> Unit) {
        val car = marker.pod.cars
                .filter { carFilterPresenter.matchesFilter(it) }
                .sortedByDescending { it.isAvailable }
                .firstOrNull()
        val url = car?.thumbnail?.takeIf { it.isNotBlank() } ?: car?.defaultThumbnail?.takeIf { it.isNotBlank() }
        if (url == null) {
            callback(defaultPin())
            return
        }
        val size = (PIN_SIZE_DP * context.resources.displayMetrics.density).toInt()
        val target = object : Target {
            override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                pendingTargets.remove(this)
                callback(bitmap)
            }

            override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
                pendingTargets.remove(this)
                callback(defaultPin())
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            }
        }
        pendingTargets.add(target)
        picasso.load(url).resize(size, size).centerInside().into(target)
    }

    private fun defaultPin(): Bitmap {
        val size = (PIN_SIZE_DP * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.orange)
        }
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return bitmap
    }

    companion object {
        private const val PIN_SIZE_DP = 48
    }
}
