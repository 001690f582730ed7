/*
 * Wraps PodHits in a serializable response object.
 */
package br.com.bramelor.data

import java.io.Serializable

data class PodResponse(val hits: PodHits) : Serializable
