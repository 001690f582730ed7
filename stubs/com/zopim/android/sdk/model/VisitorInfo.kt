// Stand-in for the live chat SDK com.zopim.android:sdk (not served by the registry): keeps the visitor and the events in memory; there is no chat service behind it.
package com.zopim.android.sdk.model

/** Who is chatting, and a note for the support agent. */
class VisitorInfo private constructor(
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val note: String?
) {

    class Builder {
        private var name: String? = null
        private var email: String? = null
        private var phoneNumber: String? = null
        private var note: String? = null

        fun name(name: String?): Builder = apply { this.name = name }

        fun email(email: String?): Builder = apply { this.email = email }

        fun phoneNumber(phoneNumber: String?): Builder = apply { this.phoneNumber = phoneNumber }

        fun note(note: String?): Builder = apply { this.note = note }

        fun build(): VisitorInfo = VisitorInfo(name, email, phoneNumber, note)
    }
}
