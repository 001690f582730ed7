/*
 * Adapts a Kotlin function into an RxJava Consumer by forwarding each accepted item.
 */
package app.registration.email

import io.reactivex.functions.Consumer

internal class InvokeConsumerAlt(private val function: (Any) -> Unit) : Consumer<Any> {
    override fun accept(t: Any) = function.invoke(t)
}
