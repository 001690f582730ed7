package br.com.bramelor.feature.report

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.bramelor.R
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper

/** A problem reported from the trip screen: category, subcategory, description, a photo, sent. */
@RunWith(RobolectricTestRunner::class)
class ReportProblemActivityTest : AppTest() {

    /**
     * Waits for rows, taps the first row whose texts include the name, then runs the main looper
     * for a second so the next list or step can appear. first() throws if no row has the name.
     */
    private fun RecyclerView.tapRow(name: String) {
        waitFor("the row $name") { (adapter?.itemCount ?: 0) > 0 }
        (0 until adapter!!.itemCount).map { row(it) }.first { row -> row.texts().contains(name) }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    @Test
    fun aProblemWithAPhotoIsSentFromTheTrip() {
        val accounts = StubAccounts(server)
        accounts.cardHolder("lena@example.com", "11987654375")
        accounts.reserveCar()
        // Both are set before the trip screen is built, so what it reads on creation already
        // holds.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val trip = Robolectric.buildActivity(UsageActivity::class.java, startApp()).setup().get()
        waitFor("the trip") { trip.findViewById<View>(R.id.reportButton)?.isShown == true }
        trip.findViewById<View>(R.id.reportButton)!!.performClick()
        val report = Robolectric.buildActivity(ReportProblemActivity::class.java, nextScreen()).setup().get()

        report.findViewById<RecyclerView>(R.id.categories)!!.tapRow("Problema no carro")
        // The same list shows the subcategories once a category is tapped.
        report.findViewById<RecyclerView>(R.id.categories)!!.tapRow("Pneu furado")
        // the problem told, then a photo from the gallery
        waitFor("the description") { report.findViewById<TextView>(R.id.problem)?.isShown == true }
        report.findViewById<TextView>(R.id.problem)!!.text = "Pneu dianteiro vazio"
        report.findViewById<View>(R.id.next)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("the photos") { report.findViewById<View>(R.id.choosePhoto)?.isShown == true }
        report.findViewById<View>(R.id.choosePhoto)!!.performClick()
        var pick: ShadowActivity.IntentForResult? = null
        waitFor("the gallery") {
            // Started activities are consumed as they are read, so anything started before the
            // pick intent, such as a permission request, is dropped.
            pick = generateSequence { shadowOf(report).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_PICK }
            pick != null
        }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick!!.intent.data)
        // Any bytes will do; no image content is checked.
        val photo = File(app.filesDir, "tyre.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        // Answers that pick request with a file URI, as a gallery would.
        shadowOf(report).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        report.findViewById<View>(R.id.next)!!.performClick()

        // Compared against the whole list, so any other issue sent for this member also fails the
        // test.
        waitFor("the report sent") { server.issuesOf("lena@example.com") == listOf("11 Pneu dianteiro vazio 1/1") }
    }
}
