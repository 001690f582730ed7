package br.com.bramelor.feature.geocoding.data

import com.google.gson.annotations.SerializedName

/**
 * Answer of the postal code service (JSON with Portuguese field names). For an unknown postal code
 * every field is null.
 */
class ViaCepResult(
    @SerializedName("logradouro") val street: String? = null,
    @SerializedName("bairro") val neighborhood: String? = null,
    @SerializedName("localidade") val city: String? = null,
    @SerializedName("uf") val state: String? = null
)
