// Stand-in for the live chat SDK com.zopim.android:sdk (not served by the registry): keeps the visitor and the events in memory; there is no chat service behind it.
package com.zopim.android.sdk.prechat

import android.app.Activity

/**
 * The chat screen of the SDK. The stand-in is not declared in the app's manifest (there is no chat
 * service to talk to), so starting it fails with ActivityNotFoundException.
 */
class ZopimChatActivity : Activity()
