package app.account

import androidx.lifecycle.ViewModel

/**
 * Which contact of the account is being changed, kept across the screens of the change flow and
 * across recreation of its activity.
 */
class ContactInfo : ViewModel() {

    enum class ChangeType {
        EMAIL,
        PHONE
    }

    /**
     * Starts at EMAIL, so a flow that never calls selectType changes the email.
     */
    private var selectedType: ChangeType = ChangeType.EMAIL

    fun selectType(type: ChangeType) {
        selectedType = type
    }

    fun selectedType(): ChangeType = selectedType
}
