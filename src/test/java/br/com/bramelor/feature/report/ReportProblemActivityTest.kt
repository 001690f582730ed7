/*
 * Walks a member with a reserved car from the trip screen into ReportProblemActivity, through a
 * category and subcategory, a description and then the photo step, and checks what the server
 * receives. openPhotos prepares the account, reservation, Bluetooth and storage permission and
 * stops at the photo step. pickPhoto answers the gallery pick with a content URI backed by a
 * cursor and an input stream on the shadow content resolver. photos lists the PhotoItemView
 * children, so tests can remove one and pick again, or take the activity through leaving and
 * returning before sending. The server's issuesOf record is compared as one text per issue.
 */
package br.com.bramelor.feature.report

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import app.report.images.PhotoItemView
import br.com.bramelor.R
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import java.io.ByteArrayInputStream
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper

/** A problem reported from the trip screen: category, subcategory, description, a photo, sent. */
@RunWith(RobolectricTestRunner::class)
class ReportProblemActivityTest : AppTest() {

    /**
     * Waits for rows and taps the first one whose texts contain the name. The main looper is then
     * idled for a second so the next list or step can appear.
     */
    private fun RecyclerView.tapRow(name: String) {
        waitFor("the row $name") { (adapter?.itemCount ?: 0) > 0 }
        (0 until adapter!!.itemCount).map { row(it) }.first { row -> row.texts().contains(name) }.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** From the trip of a member with a reservation: a flat tyre told, then its photos' screen. */
    private fun openPhotos(email: String, tel: String): ReportProblemActivity {
        val accounts = StubAccounts(server)
        accounts.cardHolder(email, tel)
        accounts.reserveCar()
        // Bluetooth is turned on in the shadow before the trip screen starts, and storage read is
        // granted for the gallery pick.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The intent from startApp is used to build UsageActivity directly, for the member who
        // holds the reservation.
        val trip = Robolectric.buildActivity(UsageActivity::class.java, startApp()).setup().get()
        waitFor("the trip") { trip.findViewById<View>(R.id.reportButton)?.isShown == true }
        trip.findViewById<View>(R.id.reportButton)!!.performClick()
        val report = Robolectric.buildActivity(ReportProblemActivity::class.java, nextScreen()).setup().get()

        report.findViewById<RecyclerView>(R.id.categories)!!.tapRow("Problema no carro")
        report.findViewById<RecyclerView>(R.id.categories)!!.tapRow("Pneu furado")
        waitFor("the description") { report.findViewById<TextView>(R.id.problem)?.isShown == true }
        report.findViewById<TextView>(R.id.problem)!!.text = "Pneu dianteiro vazio"
        // next moves from the description to the photos, and the looper is idled so the step
        // change runs.
        report.findViewById<View>(R.id.next)!!.performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        waitFor("the photos") { report.findViewById<View>(R.id.choosePhoto)?.isShown == true }
        return report
    }

    /** A photo from the gallery, through the add control; [count] photos are then shown. */
    private fun ReportProblemActivity.pickPhoto(name: String, count: Int) {
        findViewById<View>(R.id.choosePhoto)!!.performClick()
        var pick: ShadowActivity.IntentForResult? = null
        waitFor("the gallery") {
            // Started activities are drained until the gallery pick turns up; any others started
            // along the way are passed over, and the sequence ends when none is left.
            pick = generateSequence { shadowOf(this).nextStartedActivityForResult }.firstOrNull { it.intent.action == Intent.ACTION_PICK }
            pick != null
        }
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick!!.intent.data)
        // a photo the gallery hands on, with the path of its file as the media store gives it
        val photo = Uri.parse("content://gallery/photos/$name")
        // The cursor gives the DATA column a file path for the URI, and the stream supplies four
        // bytes when the photo is opened.
        shadowOf(app.contentResolver).setCursor(photo, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.Media.DATA))
            setResults(arrayOf(arrayOf("/sdcard/DCIM/$name")))
        })
        shadowOf(app.contentResolver).registerInputStreamSupplier(photo) { ByteArrayInputStream(byteArrayOf(1, 2, 3, 4)) }
        // The pick result is returned for the same intent, carrying the photo URI.
        shadowOf(this).receiveResult(pick!!.intent, Activity.RESULT_OK, Intent().setData(photo))
        waitFor("$count photos") { photos().size == count }
    }

    private fun ReportProblemActivity.photos() =
        findViewById<ViewGroup>(R.id.photos)!!.children.filterIsInstance<PhotoItemView>().toList()

    @Test
    fun aProblemWithAPhotoIsSentFromTheTrip() {
        val report = openPhotos("lena@example.com", "11987654375")
        report.pickPhoto("tyre.jpg", 1)
        report.findViewById<View>(R.id.next)!!.performClick()

        waitFor("the report sent") { server.issuesOf("lena@example.com") == listOf("11 Pneu dianteiro vazio 1/1") }
    }

    @Test
    fun aPhotoRemovedAndAnotherPickedSendsTheOneKeptAndTheNewOne() {
        val report = openPhotos("rita@example.com", "11987654393")
        report.pickPhoto("front.jpg", 1)
        report.pickPhoto("side.jpg", 2)
        // Removing the first photo leaves one, so the next pick brings the count back to two.
        report.photos().first().getRemoveButton().performClick()
        report.pickPhoto("rear.jpg", 2)
        report.findViewById<View>(R.id.next)!!.performClick()

        // The sent text must match the one kept plus the new one, with no trace of the photo
        // removed.
        waitFor("the report sent") { server.issuesOf("rita@example.com") == listOf("11 Pneu dianteiro vazio 2/2") }
    }

    @Test
    fun thePhotosShownWhenTheMemberComesBackAreTheOnesSent() {
        val report = openPhotos("saulo@example.com", "11987654394")
        report.pickPhoto("front.jpg", 1)
        report.pickPhoto("side.jpg", 2)
        report.pickPhoto("rear.jpg", 3)
        report.photos().first().getRemoveButton().performClick()
        // the member leaves the app and comes back to it
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(report)
            callActivityOnSaveInstanceState(report, Bundle())
            callActivityOnStop(report)
            callActivityOnRestart(report)
            callActivityOnStart(report)
            callActivityOnResume(report)
        }
        // Two of the three photos remain after the removal and must still be shown after the
        // return; removing one more leaves a single photo to send.
        waitFor("the two photos kept") { report.photos().size == 2 }
        report.photos().first().getRemoveButton().performClick()
        report.findViewById<View>(R.id.next)!!.performClick()

        waitFor("the report sent") { server.issuesOf("saulo@example.com") == listOf("11 Pneu dianteiro vazio 1/1") }
    }
}
