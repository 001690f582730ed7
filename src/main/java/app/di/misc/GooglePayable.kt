/*
 * Gives GooglePay access to an activity's pay button and current user.
 */
package app.di.misc

import android.view.View
import br.com.bramelor.data.User

interface GooglePayable {
    fun getPayButton(): View?
    fun getPayingUser(): User?
}
