/*
 * Binds a Pod's name and address into a view and wires two buttons. The trace-route button opens
 * the pod's coordinates in maps through LocationConverter. The photos button starts
 * PodDetailsActivity with the pod as the "pod" extra. Each listener keeps the pod and view it was
 * built with, so every update call replaces both listeners with ones for the new pod. Nothing is
 * bound when either the view or the pod is null.
 */
package app.usage

import android.content.Intent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import app.di.context.LocationConverter
import app.ids.ViewIds
import br.com.bramelor.data.DataLocation
import br.com.bramelor.data.Pod
import br.com.bramelor.feature.pod.PodDetailsActivity
import org.jetbrains.anko.intentFor

class UsagePodInfoPresenter {
    class PodLocationClickListener(
        private val pod: Pod,
        private val view: View
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // Coordinates are read from the pod on each click, not once when the listener is
            // created.
            val location = DataLocation(pod.latitude, pod.longitude)
            LocationConverter.openInMaps(location, view.context)
        }
    }

    class PodDetailsClickListener(
        private val view: View,
        private val pod: Pod,
        fragment: View
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            view.context.startActivity(
                view.context.intentFor<PodDetailsActivity>(
                    "pod" to pod
                ).also {
                    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
                    // context that is not an Activity, and the view's context may be one.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        }
    }

    fun update(view: View?, pod: Pod?) {
        view ?: return
        pod ?: return

        view.findViewById<TextView>(ViewIds.podName)
            .text = pod.name
        view.findViewById<TextView>(ViewIds.podAddress)
            .text = pod.address
        view.findViewById<AppCompatButton>(ViewIds.traceRouteButton)
            .setOnClickListener(
                PodLocationClickListener(
                    pod,
                    view
                )
            )
        // The button is enabled only after its listener is set, so an enabled route button already
        // has a pod attached.
        view.findViewById<AppCompatButton>(ViewIds.traceRouteButton)
            .isEnabled = true
        view.findViewById<ImageButton>(ViewIds.podPhotos)
            .setOnClickListener(PodDetailsClickListener(view, pod, view))
    }
}
