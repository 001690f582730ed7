/*
 * Supplies a Callable whose call does nothing and returns Unit.
 */
package app.liveness

import java.util.concurrent.Callable

object UnitTask : Callable<Unit> {

    override fun call() {
        execute()
    }

    private fun execute() {
        // intentionally empty
    }
}
