/*
 * Creates a new ApprovalScreen on each call, for the APPROVAL step.
 */
package app.injection.ui

import app.injection.navigation.ApprovalScreen

object ApprovalStepFactory : () -> ApprovalScreen {
    override fun invoke(): ApprovalScreen {
        return ApprovalScreen()
    }
}
