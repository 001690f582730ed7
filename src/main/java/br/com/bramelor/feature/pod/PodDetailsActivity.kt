package br.com.bramelor.feature.pod

import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import app.di.context.LocationConverter
import app.extensions.gone
import app.extensions.setupToolbar
import br.com.bramelor.R
import br.com.bramelor.data.Pod

/**
 * Details of the place where the car of the trip is parked: its name, address and the notes on how
 * to find the car there, with a button that traces the route to it. The place comes in the "pod"
 * extra; without it the screen closes.
 */
class PodDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra or one of another type both give null.
        val pod = intent.getSerializableExtra(EXTRA_POD) as? Pod
        if (pod == null) {
            finish()
            return
        }
        // Inflated only after the check, so a screen that closes never builds its views.
        setContentView(R.layout.activity_pod_details)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar))
        // With no name, the title falls back to a fixed string.
        title = pod.name ?: getString(R.string.usage_pod_photos)

        findViewById<TextView>(R.id.podName).text = pod.name.orEmpty()
        findViewById<TextView>(R.id.podAddress).text = pod.address.orEmpty()
        val description = findViewById<TextView>(R.id.podDescription)
        // A blank description hides the row rather than leaving an empty gap.
        if (pod.description.isBlank()) description.gone() else description.text = pod.description
        findViewById<AppCompatButton>(R.id.traceRouteButton).setOnClickListener {
            LocationConverter.openInMaps(pod.location, this)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow works as back.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_POD = "pod"
    }
}
