/*
 * Keeps the photos picked for an issue report in a map from slot keys "photo_N" to content URI
 * strings, and mirrors that map into the repository (sorted by key) and into child views of a
 * container tagged with the same keys. A pick runs from showPicker through the storage permission
 * request and the system picker to handleResult, which chooses a slot and emits it on a processor.
 * bind must subscribe before a result arrives; its subscriber calls addOrUpdatePhoto on the main
 * thread. save and restore carry the map and the pending slot across recreation, and clear
 * disposes every held subscription.
 */
package app.report.images

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.car.client.request.RequestCode
import app.di.permission.showRequestPermissionDialog
import app.di.ui.ImageLoader
import app.extensions.backgroundThenMain
import app.extensions.getMediaContentPath
import app.extensions.runOnMain
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.feature.common.permission.PermissionController
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.PublishProcessor
import org.jetbrains.anko.dimen

class ReportImagesPresenter(
    val context: Context,
    val imageLoader: ImageLoader,
    val repository: ReportIssueRepository,
    val permissionController: PermissionController
) {

    /**
     * A HashMap, so it can be put into a Bundle as Serializable; its size drives the choose
     * button's visibility.
     */
    var imageUrls: HashMap<String, String> = HashMap()
    /**
     * A PublishProcessor keeps nothing, so a pick emitted before bind subscribes reaches no view.
     */
    private val photoProcessor = PublishProcessor.create<Pair<Int, String>>()

    val photoFlowable: Flowable<Pair<Int, String>>
        get() = photoProcessor

    private val disposable = CompositeDisposable()

    /**
     * The slot a running pick should replace; -1 means none, so handleResult takes the first free
     * slot.
     */
    var currentIndex = -1

    fun updateRepository() {
        // Only the values are handed over, in the order of their slots.
        repository.updateImageUrls(imageUrls.toSortedMap().values.toList())
    }

    /**
     * The repository is brought up to date before the state is written, so both hold the same
     * photos.
     */
    fun save(outState: Bundle?) {
        updateRepository()
        outState?.putSerializable(EXTRA_IMAGES, imageUrls)
        outState?.putInt(EXTRA_INDEX, currentIndex)
    }

    fun restore(savedInstanceState: Bundle?) {
        imageUrls = savedInstanceState?.getSerializable(EXTRA_IMAGES) as HashMap<String, String>? ?: hashMapOf()
        // A null bundle gives 0, not -1, so the next result reuses slot 0 only if "photo_0" is
        // already held.
        currentIndex = savedInstanceState?.getInt(EXTRA_INDEX) ?: 0

        updateRepository()
    }

    fun updateFromCache(viewGroup: ViewGroup, activity: AppCompatActivity?) {
        val cache = repository.getImageUrls()
        // The photos held here keep their slots; a cache read by a presenter holding none fills
        // slots in its order.
        if (imageUrls.isEmpty()) cache.forEachIndexed { index, url -> imageUrls["photo_$index"] = url }
        // Keys are parsed back to their slot number; "photo_2" gives 2.
        imageUrls.toSortedMap().forEach { (key, url) ->
            addOrUpdatePhoto(key.removePrefix("photo_").toInt(), url, viewGroup, activity)
        }
    }

    fun addOrUpdatePhoto(index: Int, uri: String, viewGroup: ViewGroup, activity: AppCompatActivity?) {
        val key = "photo_$index"
        // The tag lookup reuses a slot's existing view, so a repeated index only reloads its
        // image.
        var photoItemView = viewGroup.findViewWithTag<PhotoItemView?>(key)
        if (photoItemView == null) {
            photoItemView = PhotoItemView(context).apply {
                tag = key
                val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = context.dimen(R.dimen.unit_1x)
                params.marginEnd = context.dimen(R.dimen.unit_1x)
                viewGroup.addView(this, params)

                // Tapping a photo reopens the picker for its own slot, so the result replaces that
                // photo.
                setOnClickListener {
                    showPicker(activity, index)
                }

                getRemoveButton().setOnClickListener {
                    removePhoto(index, viewGroup)
                }
            }
        }

        // A URI that gives no media path removes the slot; the view was just found or created, so
        // removePhoto finds it and drops the map entry.
        context.getMediaContentPath(uri)?.also {
            photoItemView.getImageView().let {
                imageLoader.load(uri, it)
            }

            updateChoosePhotos(viewGroup)
        } ?: run {
            // The picked image can no longer be resolved, so its slot is dropped
            removePhoto(index, viewGroup)
        }
    }

    /**
     * The map entry is dropped only when a view with the key exists in this container.
     */
    private fun removePhoto(index: Int, viewGroup: ViewGroup) {
        val key = "photo_$index"
        viewGroup.findViewWithTag<PhotoItemView?>(key)?.also {
            imageUrls.remove(key)
            viewGroup.removeView(it)
        }

        updateChoosePhotos(viewGroup)
    }

    /**
     * Emissions are handled off the main thread and delivered back on it before views are touched.
     */
    fun bind(viewGroup: ViewGroup, activity: AppCompatActivity?) {
        disposable.addAll(
            photoFlowable.backgroundThenMain().subscribe(
                { (index, uri) ->
                    addOrUpdatePhoto(index, uri, viewGroup, activity)
                },
                {
                    AppLog.logWarningWithStack("ReportImage", it, "photo flowable")
                }
            )
        )
    }

    fun clear() {
        disposable.clear()
    }

    fun showPicker(activity: AppCompatActivity?, index: Int = -1) {
        activity?.also {
            val request = permissionController.requestReadExternalStoragePermissionIfNeeded(it) {
                it.showRequestPermissionDialog()
            }
            // The slot index is stored only once the permission request succeeds; a failure just
            // logs and leaves currentIndex unchanged.
            val disposable = request.runOnMain().subscribe(
                {
                    currentIndex = index
                    val intent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )
                    activity.startActivityForResult(intent, RequestCode.REPORT_PROBLEM_PICK_PHOTO.code)
                },
                {
                    AppLog.logWarningWithStack("PICKER", it, "read storage permission")
                }
            )

            // The outer presenter's CompositeDisposable is meant here, not the local subscription,
            // so clear also cancels a pending request.
            this.disposable.add(disposable)
        }
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored so the host activity can forward all of
        // them.
        if (requestCode != RequestCode.REPORT_PROBLEM_PICK_PHOTO.code) return
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.data?.toString()?.also {
                // A slot index is reused only when it holds a photo; anything else, including the
                // default -1 from a fresh picker, takes the first free slot.
                val index = if ("photo_$currentIndex" in imageUrls) {
                    currentIndex
                } else (0..imageUrls.size).first { "photo_$it" !in imageUrls }

                // With "photo_0" and "photo_2" held, size is 2 and the range 0..2 has three
                // candidates, so one is free; slot 1 is chosen.
                val key = "photo_$index"
                imageUrls[key] = it

                photoProcessor.onNext(Pair(index, it))
            }
        }
    }

    fun onPermissionResult(permissions: Array<String>, grantResults: IntArray) {
        permissionController.checkReadExternalStoragePermissionResult(permissions, grantResults)
    }

    private fun updateChoosePhotos(viewGroup: ViewGroup) {
        // The choose view is looked up inside the container and shows while fewer than three
        // photos are held.
        viewGroup.findViewById<View>(R.id.choosePhoto).visibility = if (imageUrls.size < 3) {
            View.VISIBLE
        } else View.GONE
    }

    companion object {
        private const val EXTRA_IMAGES = "imageUrls"
        private const val EXTRA_INDEX = "currentIndex"
    }
}
