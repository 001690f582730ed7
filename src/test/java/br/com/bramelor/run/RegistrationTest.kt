package br.com.bramelor.run

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.core.content.FileProvider
import app.ids.ViewIds
import br.com.bramelor.R
import br.com.bramelor.data.CurrentRegisterState
import br.com.bramelor.feature.home.MainActivity
import br.com.bramelor.feature.login.LoginActivity
import br.com.bramelor.feature.registration.RegistrationActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Base of the registration wizard's tests: the steps a new user passes before the one tested. */
abstract class RegistrationTest : AppTest() {

    /** From the launcher, the login screen's "create account" opens the wizard at its welcome step. */
    protected fun openWelcome(): RegistrationActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, startApp()).setup().get()
        login.findViewById<TextView>(R.id.btnRegister)!!.performClick()
        return Robolectric.buildActivity(RegistrationActivity::class.java, nextScreen()).setup().get()
    }

    /**
     * Fills the welcome step and taps next; it does not wait for the next step.
     */
    protected fun RegistrationActivity.send(name: String, email: String) {
        findViewById<TextView>(R.id.fullName)!!.text = name
        findViewById<TextView>(R.id.email)!!.text = email
        findViewById<TextView>(R.id.next)!!.performClick()
    }

    /** Welcome and the e-mail code sent, up to the personal data step. */
    protected fun openPersonalData(name: String, email: String): RegistrationActivity {
        val registration = openWelcome()
        registration.send(name, email)
        // The steps are views in one activity, so each wait is for the next step's field to exist.
        waitFor("the e-mail code step") { registration.findViewById<TextView>(R.id.emailCode) != null }
        // The code is read from what the server sent to this e-mail, so it always matches.
        registration.findViewById<TextView>(R.id.emailCode)!!.text = server.lastCodeSentTo(email)
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the personal data step") { registration.findViewById<TextView>(R.id.cellphone) != null }
        return registration
    }

    /** The personal data step filled with a CPF, the phone, the password twice and a postal code whose address the lookup fills. */
    protected fun RegistrationActivity.fillPersonalData(tel: String, confirmation: String = "segredo1") {
        findViewById<TextView>(R.id.doc)!!.text = "529.982.247-25"
        findViewById<TextView>(R.id.cellphone)!!.text = tel
        findViewById<TextView>(R.id.password)!!.text = "segredo1"
        // The default matches the password; another value lets a test reach the mismatch.
        findViewById<TextView>(R.id.confirmPassword)!!.text = confirmation
        findViewById<TextView>(R.id.cep)!!.text = "01310-100"
        // The lookup goes to the server AppTest set up; the number is entered only once the city
        // has arrived.
        waitFor("the address") { findViewById<TextView>(R.id.city)!!.text.toString() == "São Paulo" }
        findViewById<TextView>(R.id.number)!!.text = "1578"
    }

    /** Up to the SMS code step, the personal data sent. */
    protected fun openSmsStep(name: String, email: String, tel: String): RegistrationActivity {
        val registration = openPersonalData(name, email)
        registration.fillPersonalData(tel)
        registration.findViewById<TextView>(R.id.next)!!.performClick()
        waitFor("the SMS code step") { registration.findViewById<TextView>(R.id.smsCode) != null }
        return registration
    }

    /** A member who left the wizard at [step] starts the app; the home's banner takes them back to it. */
    protected fun openWizardAt(email: String, tel: String, step: CurrentRegisterState): RegistrationActivity {
        // Sets up the server so this member is signed in and stopped at that step.
        StubAccounts(server).registeredUpTo(email, tel, step)
        val main = Robolectric.buildActivity(MainActivity::class.java, startApp()).setup().get()
        waitFor("the registration banner") { main.findViewById<View>(ViewIds.pendingDocsLayout)?.isShown == true }
        main.findViewById<View>(ViewIds.pendingDocsLayout)!!.performClick()
        return Robolectric.buildActivity(RegistrationActivity::class.java, nextScreen()).setup().get()
    }

    /** The phone has a camera app and the app may use it. */
    protected fun installCamera() {
        // FileProvider keeps the storage roots it first saw for the whole process; each Robolectric
        // test has other temporary folders, so the roots of an earlier test are dropped.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Registers an activity for ACTION_IMAGE_CAPTURE so the capture intent resolves. Nothing
        // runs it; takePhoto answers in its place.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.camera"; name = "com.example.camera.Capture" }
        })
    }

    /** A tap on a photo slot opens the camera, which writes [photo] to the file the app's provider gave it. */
    protected fun RegistrationActivity.takePhoto(slot: Int, photo: ByteArray) {
        findViewById<View>(slot)!!.performClick()
        val capture = nextScreen()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        // The app hands the camera a content URI from its FileProvider.
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("br.com.bramelor.fileprovider", output.authority)
        // Written under the external pictures folder at the URI's last segment, so this relies on
        // the provider mapping its path there.
        File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.lastPathSegment!!).writeBytes(photo)
        // RESULT_OK with an empty intent, as a camera returns after writing to EXTRA_OUTPUT.
        shadowOf(this).receiveResult(capture, Activity.RESULT_OK, Intent())
    }

    /** Sends a code that is not [sent] in [field]; the message the screen shows for it is read and closed. */
    protected fun RegistrationActivity.sendWrongCode(field: Int, sent: String): String {
        // "4321" when the sent code is "1234", otherwise "1234", so the code entered never
        // matches.
        findViewById<TextView>(field)!!.text = if (sent == "1234") "4321" else "1234"
        findViewById<TextView>(R.id.next)!!.performClick()
        return closeDialog()
    }
}
