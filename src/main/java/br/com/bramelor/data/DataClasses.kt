/*
 * Sorts pending documents by their position in PendingDocs.order.
 */
package br.com.bramelor.data

fun List<PendingDocs>.sortedByPendingDocs(): List<PendingDocs> {
	// Items missing from order get index -1, so they sort first.
	return sortedWith { docs, docs2 ->
		PendingDocs.order.indexOf(docs).compareTo(PendingDocs.order.indexOf(docs2))
	}
}
