/*
 * Fetches the terms contract for the device's default locale string and passes the resulting
 * Single through mapOrHandleError. The context parameter is not stored.
 */
package app.injection.ui

import android.content.Context
import app.extensions.mapOrHandleError
import br.com.bramelor.data.TermContract
import br.com.bramelor.data.BramelorService
import java.util.Locale

class TermsRepository(context: Context, val api: BramelorService) {

    val terms: io.reactivex.Single<TermContract> get() = api.getContract(Locale.getDefault().toString()).mapOrHandleError()
}
