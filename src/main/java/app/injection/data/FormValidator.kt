package app.injection.data

import br.com.bramelor.data.BramelorService

/**
 * The graph's verification repository, handed to the home and registration presenters. The
 * checks of the registration forms themselves (e-mail and SMS codes) are made by the step
 * presenters (EmailVerificationService, SmsCodePresenter, ResendPresenter) over the same
 * service, so nothing here is called yet.
 */
class FormValidator(val api: BramelorService)
