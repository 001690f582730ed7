/*
 * Tests the trip screen that startApp opens for a member with a reservation. openTrip builds the
 * account, the reservation and, optionally, an opened trip on the server, switches the Bluetooth
 * adapter on, and returns the screen with its Usage. The trip's state is then read back through
 * accounts.api. answer confirms dialogs one at a time. In each test that uses bluetoothReady, it
 * runs before openTrip, binding the screen to a real BluetoothDeviceService so that commands reach
 * the box set up by CarBoxStandIn.park.
 */
package app.usage

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.bluetooth.message.CommandType
import br.com.bramelor.R
import br.com.bramelor.data.StatusUsage
import br.com.bramelor.data.Usage
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.usage.UsageActivity
import br.com.bramelor.feature.usage.refuel.RefuellingActivity
import br.com.bramelor.run.AppTest
import br.com.bramelor.run.StubAccounts
import br.com.melvozo.bt.BluetoothDeviceService
import carboxstandin.CarBoxStandIn
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.prechat.ZopimChatActivity
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu

/** The trip screen, which the splash opens for a member with a reservation. */
@RunWith(RobolectricTestRunner::class)
class UsageTest : AppTest() {

    /**
     * Set by openTrip and used after it to read the usage and invoices back.
     */
    private lateinit var accounts: StubAccounts

    /** A card holder reserves a car (and has opened it, when [opened]) and starts the app. */
    private fun openTrip(email: String, tel: String, opened: Boolean = false): Pair<UsageActivity, Usage> {
        accounts = StubAccounts(server)
        accounts.cardHolder(email, tel)
        var usage = accounts.reserveCar()
        // With opened, the reservation is replaced by the usage the server returns after its
        // status moves to INITIALIZED.
        if (opened) usage = accounts.api.updateUsage(usage.copy(status = StatusUsage.INITIALIZED)).blockingFirst().body()!!
        // the phone's Bluetooth is on, so the screen asks for nothing
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        val next = startApp()
        // The splash must route to UsageActivity, and the screen is then built from that same
        // intent.
        assertEquals(UsageActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(UsageActivity::class.java, next).setup().get() to usage
    }

    /**
     * Holds the last dialog answered. The next call waits for a different dialog, since the latest
     * one may still be the one just answered.
     */
    private var answered: Dialog? = null

    /** A button of the next alert the screen shows, after checking its message. */
    private fun answer(which: Int, message: Int) {
        waitFor("the dialog") { ShadowDialog.getLatestDialog().let { it != answered && it?.isShowing == true } }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        answered = dialog
        // The message is checked before clicking, so a wrong dialog fails the test instead of
        // being answered.
        assertEquals(dialog.context.getString(message), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(which).performClick()
    }

    @Test
    fun theTripScreenShowsTheCarThePodAndTheFreeMinutesLeftToOpenIt() {
        val (trip, usage) = openTrip("rui@example.com", "11987654360")
        waitFor("the car") { trip.findViewById<TextView>(R.id.carPlate)?.text?.isNotEmpty() == true }
        assertEquals(usage.car!!.displayPlate, trip.findViewById<TextView>(R.id.carPlate)!!.text.toString())
        assertEquals(usage.pod!!.name, trip.findViewById<TextView>(R.id.podName)!!.text.toString())
        // Since the reservation has not been opened, the screen shows the free minutes left to
        // open the car.
        assertEquals("30m sem custos para abrir o carro", trip.findViewById<TextView>(R.id.usageTime)!!.text.toString())
        assertTrue(trip.findViewById<View>(R.id.unlockButton)!!.isShown)

        // help: the chat opens with the trip in the agent's note
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        trip.findViewById<View>(R.id.helpButton)!!.performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // The popup's listener is called directly with the chat item, as a click on a shown popup
        // would do.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.chat))
        assertEquals(ZopimChatActivity::class.java.name, nextScreen().component!!.className)
        // The chat visitor note carries the car's plate.
        assertTrue(ZopimChat.visitorInfo!!.note!!.contains("Placa ${usage.car!!.displayPlate}"))
    }

    @Test
    fun cancellingInTheFreeMinutesChargesNothingAndGoesHome() {
        val (trip, _) = openTrip("ines@example.com", "11987654361")
        waitFor("the trip") { trip.findViewById<View>(R.id.cancelButton)?.isShown == true }
        trip.findViewById<View>(R.id.cancelButton)!!.performClick()
        // The three dialogs come in this order: confirm cancelling inside the free minutes,
        // decline to report a problem, acknowledge the cancellation.
        answer(DialogInterface.BUTTON_POSITIVE, R.string.dialog_message_cancel_before_5_min)
        // no problem to report
        answer(DialogInterface.BUTTON_NEGATIVE, R.string.dialog_txt_cancel_problem)
        answer(DialogInterface.BUTTON_POSITIVE, R.string.txt_usage_cancelled)

        assertEquals(MainActivity::class.java.name, nextScreen().component!!.className)
        // After cancelling, the current usage request returns 404 and no invoice exists.
        assertEquals(404, accounts.api.getUsage().blockingFirst().code())
        assertTrue(accounts.api.getInvoices(0, 20).blockingGet().body()!!.invoices.isEmpty())
    }

    @Test
    fun refuellingSendsWhereTheCarIsAndShowsTheFuelCardAndTheNearestStation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val position = Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5650; longitude = -46.6520 }
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(position)
        val (trip, usage) = openTrip("caio@example.com", "11987654362", opened = true)
        // Only the opened car shows the refuel button, which is why openTrip is called with opened
        // = true.
        waitFor("the open car") { trip.findViewById<View>(R.id.refuelButton)?.isShown == true }
        trip.findViewById<View>(R.id.refuelButton)!!.performClick()

        val refuel = Robolectric.buildActivity(RefuellingActivity::class.java, nextScreen()).setup().get()
        waitFor("the nearest station") { refuel.findViewById<TextView>(R.id.nearestGasStationName)?.text?.isNotEmpty() == true }
        // The fuel card text ends with the car's card password.
        assertTrue(refuel.findViewById<TextView>(R.id.password)!!.text.endsWith(usage.car!!.cardPassword!!))
        // The refuel is sent to the server exactly once.
        waitFor("the refuel sent") { server.refuelsOf("caio@example.com").size == 1 }
    }

    /** Bluetooth may be used, and the system binds the trip screen to the app's Bluetooth service. */
    private fun bluetoothReady() {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION)
        val service = Robolectric.buildService(BluetoothDeviceService::class.java).create().get()
        // Any bindService call for this component gets this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, BluetoothDeviceService::class.java), service.onBind(Intent()))
    }

    @Test
    fun unlockingSendsTheKeyToTheCarsBoxAndStartsTheTrip() {
        bluetoothReady()
        val (trip, usage) = openTrip("davi@example.com", "11987654363")
        // The box is parked under the car's MAC address and opening key.
        val box = CarBoxStandIn.park(usage.car!!.macAddress!!, usage.car!!.openingKey!!)
        waitFor("the trip") { trip.findViewById<View>(R.id.unlockButton)?.isShown == true }

        trip.findViewById<View>(R.id.unlockButton)!!.performClick()
        waitFor("the trip started") { accounts.api.getUsage().blockingFirst().body()?.status == StatusUsage.INITIALIZED }
        // Unlocking sends a single OPEN command, and the server records the trip as INITIALIZED.
        assertEquals(listOf(CommandType.OPEN), box.commands)
        waitFor("the finish button") { trip.findViewById<View>(R.id.lockButton)?.isShown == true }
    }

    @Test
    fun finishingWithTheKeyMissingCanBeForcedAndTheRideIsBilled() {
        bluetoothReady()
        val (trip, usage) = openTrip("beto@example.com", "11987654364", opened = true)
        val box = CarBoxStandIn.park(usage.car!!.macAddress!!, usage.car!!.openingKey!!)
        // With keyInPlace false, the box reports the key as missing when the trip is finished.
        box.keyInPlace = false
        waitFor("the trip") { trip.findViewById<View>(R.id.lockButton)?.isShown == true }
        trip.findViewById<View>(R.id.lockButton)!!.performClick()
        // the checklist's screen slides in over the trip screen
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        // the checklist, all ticked, lets the car be locked
        listOf(R.id.checklistClosedDoors, R.id.checklistClosedWindows, R.id.checklistPickedAllBelongings,
            R.id.checklistReturnedKeyAndCard, R.id.checklistTurnedOffHeadLights, R.id.checklistTurnedOffInternalLights)
            .forEach { trip.findViewById<CheckBox>(it)!!.isChecked = true }
        // This second click on lockButton, with every box ticked, asks the box to lock.
        trip.findViewById<View>(R.id.lockButton)!!.performClick()
        // the box misses the key: the member ends the trip anyway
        answer(DialogInterface.BUTTON_NEGATIVE, R.string.missing_piece_key)

        val home = nextScreen()
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        // The box received the normal finish first and the forced one after it.
        assertEquals(listOf(CommandType.FINISH_TRIP, CommandType.FORCE_FINISH_TRIP), box.commands)
        // home sends the trip's report, and the ride is billed
        Robolectric.buildActivity(MainActivity::class.java, home).setup()
        waitFor("the ride's invoice") { accounts.api.getInvoices(0, 20).blockingGet().body()!!.invoices.isNotEmpty() }
    }
}
