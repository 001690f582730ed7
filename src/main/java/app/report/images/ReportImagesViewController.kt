/*
 * A photo-selection screen controller that passes its lifecycle to ReportImagesPresenter. The
 * presenter binds the photo list when the view is created and refreshes it from cache on each
 * attach. It saves on back, Next and instance-state saving, restores from a bundle, and clears
 * when the view is destroyed. Picker and permission results go to the presenter, and Next asks the
 * hosting activity, cast to ReportImagesNavigator, to advance.
 */
package app.report.images

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.di.ResourceVisitor
import app.di.transition.ViewController
import app.extensions.htmlStringToSpanned
import app.extensions.setupToolbar
import app.ids.ViewIds
import br.com.bramelor.R
import javax.inject.Inject

class ReportImagesViewController : ViewController() {
    /**
     * Opens the presenter's picker with the hosting activity, reading controller.presenter at
     * click time so the current presenter instance is used.
     */
    class ChoosePhotoListener(
        private val activity: AppCompatActivity,
        private val controller: ReportImagesViewController,
        view: View
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            controller.presenter.showPicker(activity)
        }
    }

    lateinit var presenter: ReportImagesPresenter
        @Inject set

    override val layoutId: Int
        get() = R.layout.view_report_images

    /**
     * Saves with no bundle before the base class decides the back result, so the selection is
     * stored even when leaving this screen.
     */
    override fun handleBack(): Boolean {
        presenter.save(null)
        return super.handleBack()
    }

    override fun inject(controllerComponent: ResourceVisitor) {
        controllerComponent.visit(this)
    }

    // The presenter bound to the photos in didCreateView is the one the picker's result reaches.
    override fun needsInjection(): Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.save(outState)
    }

    /**
     * Clears the presenter after the base teardown, matching the bind done in didCreateView.
     */
    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        presenter.clear()
    }

    override fun didCreateView(view: View) {
        super.didCreateView(view)
        // Stops early when there is no AppCompatActivity host, leaving the photos unbound and no
        // listeners set.
        val activity = activity as AppCompatActivity? ?: return
        val photos = view.findViewById<LinearLayout>(ViewIds.photos)
        presenter.bind(photos, activity)

        view.findViewById<Toolbar>(ViewIds.toolbar).apply {
            activity.setupToolbar(this)
        }

        view.findViewById<TextView>(ViewIds.description).apply {
            text =
                activity.applicationContext?.getString(R.string.report_images_description)
                    ?.htmlStringToSpanned()
        }

        view.findViewById<ConstraintLayout>(ViewIds.choosePhoto).setOnClickListener(
            ChoosePhotoListener(
                activity, this, view
            )
        )

        // Saves before navigating. The nullable cast means a null activity skips navigation, but a
        // non-null host that does not implement ReportImagesNavigator throws ClassCastException.
        view.findViewById<AppCompatButton>(ViewIds.next).setOnClickListener {
            presenter.save(null)
            val nav = this@ReportImagesViewController.activity as ReportImagesNavigator?
            nav?.navigateNext()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        presenter.restore(savedInstanceState)
    }

    /**
     * Refills the photo list from the presenter's cache on every attach, for example after
     * returning from the picker. Unlike didCreateView, a null activity is passed on here.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        val activity = activity as AppCompatActivity?
        val photos = view.findViewById<LinearLayout>(ViewIds.photos)
        presenter.updateFromCache(photos, activity)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the picker's result codes and data to the presenter after the base handling.
        presenter.handleResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Copies the varargs-typed permissions into a plain Array<String> through the spread
        // operator before handing them on.
        presenter.onPermissionResult(arrayOf(*permissions), grantResults)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Close the activity when the router has nothing left to pop
                if (!router.handleBack()) activity?.finish()
                // Reports the home item as handled both when the router pops and when the activity
                // finishes.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
