/*
 * Logback converter that renders each event as a bracketed device tag followed by the signed-in
 * user's email in brackets, or nothing when there is no user or email.
 */
package app.log

import android.os.Build
import br.com.bramelor.application.BaseApplication
import br.com.bramelor.data.User
import ch.qos.logback.classic.pattern.ClassicConverter
import ch.qos.logback.classic.spi.ILoggingEvent

class DeviceUserConverter : ClassicConverter() {
    private fun deviceInfo(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The manufacturer is dropped when the model already starts with it, ignoring case: maker
        // "Acme" with model "acme One" gives "Acme_One", while model "One" gives "Acme_One" too.
        return (if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            model.capitalize()
        else
            manufacturer.capitalize() + "_" + model.capitalize())
            .replace(" ", "_") + "_" + Build.VERSION.RELEASE
    }

    override fun convert(event: ILoggingEvent): String {
        val deviceInfo = deviceInfo()
        val user: User? = BaseApplication.instance.userSessionManager.user
        val email = user?.email

        deviceInfo.replace(" ", "_")
        return "[$deviceInfo]${email?.let {
            "[$it]"
        } ?: ""}"
    }
}
