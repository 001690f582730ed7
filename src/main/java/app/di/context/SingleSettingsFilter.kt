/*
 * Passes only true settings answers, so requestLocation(true) starts a single fix only after
 * approval.
 */
package app.di.context

import io.reactivex.functions.Predicate

class SingleSettingsFilter : Predicate<Boolean> {

    override fun test(t: Boolean): Boolean = t

    companion object {
        val instance = SingleSettingsFilter()
    }
}
