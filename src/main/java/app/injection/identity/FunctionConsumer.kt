/*
 * Wraps a Kotlin function as an RxJava Consumer, passing each received value to it.
 */
package app.injection.identity

import io.reactivex.functions.Consumer

class FunctionConsumer(val function: (Any?) -> Unit) : Consumer<Any?> {
    override fun accept(arg: Any?) = function(arg)
}
