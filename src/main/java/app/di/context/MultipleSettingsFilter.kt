/*
 * Lets only true settings answers through, so requestLocation(false) starts periodic updates only
 * then.
 */
package app.di.context

import io.reactivex.functions.Predicate

class MultipleSettingsFilter : Predicate<Boolean> {

    override fun test(t: Boolean): Boolean = t

    companion object {
        val instance = MultipleSettingsFilter()
    }
}
