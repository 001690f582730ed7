/*
 * Singleton function object with no arguments whose invocation does nothing.
 */
package app.registration.email

internal object EmptyBlockAlt : () -> Unit {
    fun noOp() { }

    override operator fun invoke() {
        noOp()
    }
}
