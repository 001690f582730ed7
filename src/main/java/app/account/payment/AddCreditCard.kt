/*
 * Callbacks the card-adding presenter uses to report back to its screen.
 */
package app.account.payment

import android.content.Context

interface AddCreditCard {
    val context : Context

    fun hideProgress()
    fun showError(error : Int, title : Int)
    fun onCardAdded()
}
