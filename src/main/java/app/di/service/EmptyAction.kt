/*
 * Stateless no-argument callback that does nothing when invoked.
 */
package app.di.service

object EmptyAction : () -> Unit {

    override fun invoke() {}
}
