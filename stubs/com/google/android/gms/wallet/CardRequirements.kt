// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served by the registry): no payment service behind it, never ready to pay.
package com.google.android.gms.wallet

class CardRequirements private constructor(val allowedCardNetworks: List<Int>) {

    class Builder internal constructor() {
        private val allowedCardNetworks = mutableListOf<Int>()

        fun addAllowedCardNetworks(networks: Collection<Int>): Builder = apply { allowedCardNetworks.addAll(networks) }

        fun build(): CardRequirements = CardRequirements(allowedCardNetworks.toList())
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
