// Stand-in for the integration library com.segment.analytics.android.integrations:appsflyer (not served by the registry): a no-op destination.
package com.segment.analytics.android.integrations.appsflyer

import com.segment.analytics.Analytics
import com.segment.analytics.ValueMap
import com.segment.analytics.integrations.Integration

/**
 * Registered under the integration's key; every call falls through to the empty defaults of
 * [Integration], so nothing is forwarded to an attribution service.
 */
class AppsflyerIntegration private constructor() : Integration<Void>() {

    companion object {
        private const val APPSFLYER_KEY = "AppsFlyer"

        @JvmField
        val FACTORY: Integration.Factory = object : Integration.Factory {
            override fun create(settings: ValueMap, analytics: Analytics): Integration<*> = AppsflyerIntegration()

            override fun key(): String = APPSFLYER_KEY
        }
    }
}
