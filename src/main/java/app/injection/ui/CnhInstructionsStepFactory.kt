/*
 * Creates a new CnhInstructionsScreen on each call, for the CNH_INSTRUCTIONS step.
 */
package app.injection.ui

import app.injection.permission.CnhInstructionsScreen

object CnhInstructionsStepFactory : () -> CnhInstructionsScreen {
    override fun invoke(): CnhInstructionsScreen {
        return CnhInstructionsScreen()
    }
}
