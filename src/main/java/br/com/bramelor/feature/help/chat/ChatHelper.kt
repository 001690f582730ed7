package br.com.bramelor.feature.help.chat

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.setup.UserSessionManager
import app.injection.core.AnalyticsTracker
import app.injection.core.ScreenTracker
import app.log.AppLog
import br.com.bramelor.R
import br.com.bramelor.data.User
import br.com.bramelor.feature.navigation.AppRouter
import com.zopim.android.sdk.api.ZopimChat
import com.zopim.android.sdk.model.VisitorInfo
import com.zopim.android.sdk.prechat.ZopimChatActivity
import org.jetbrains.anko.alert
import org.jetbrains.anko.yesButton

/**
 * Opens the support chat for the router's screens. Pictures can be sent in the chat, which needs
 * access to the storage: the first time it is missing, it is asked for instead of opening the
 * chat, and the user opens the chat again once it is answered. After that the chat opens either
 * way (without storage access only pictures cannot be sent). One helper per [AppRouter].
 */
class ChatHelper(@Suppress("UNUSED_PARAMETER") appRouter: AppRouter) {

    /**
     * Kept per helper, so the permission is asked once during the helper's life; a new helper asks
     * again.
     */
    private var permissionRequested = false

    fun startChatOrRequestPermission(
        activity: AppCompatActivity,
        chatNotes: String?,
        userSessionManager: UserSessionManager,
        analytics: AnalyticsTracker?
    ) {
        // Checked on every call, so a permission granted later in Settings counts at once.
        val granted = ContextCompat.checkSelfPermission(activity, STORAGE_PERMISSION) == PackageManager.PERMISSION_GRANTED
        if (!granted && !permissionRequested) {
            permissionRequested = true
            // The chat does not open on this call; the result for REQUEST_CODE goes to the
            // activity, and the user opens the chat again.
            ActivityCompat.requestPermissions(activity, arrayOf(STORAGE_PERMISSION), REQUEST_CODE)
            return
        }
        analytics?.trackScreen(ScreenTracker.ScreenName.CHAT, activity)
        // A visitor who is not logged in chats anonymously.
        startZendeskChat(activity, chatNotes, userSessionManager.user)
    }

    companion object {
        private const val STORAGE_PERMISSION = Manifest.permission.READ_EXTERNAL_STORAGE
        private const val REQUEST_CODE = 7100
    }
}

/**
 * Opens the chat screen with the user's name, email and phone, and [chatNotes] (the screen and the
 * error the user came from) as the note for the support agent. When the chat cannot be opened the
 * user is told so.
 */
fun startZendeskChat(activity: Activity, chatNotes: String?, user: User?) {
    // Set before the chat starts; without a user every field is null and the visitor stays
    // anonymous.
    ZopimChat.setVisitorInfo(
        VisitorInfo.Builder()
            .name(user?.fullName)
            .email(user?.email)
            .phoneNumber(user?.tel)
            .note(chatNotes)
            .build()
    )
    try {
        activity.startActivity(Intent(activity, ZopimChatActivity::class.java))
    } catch (e: ActivityNotFoundException) {
        AppLog.logWarningWithStack("Chat", e, "support chat not available")
        activity.alert(R.string.chat_unavailable) {
            yesButton { it.dismiss() }
        }.show()
    }
}
