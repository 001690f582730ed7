/*
 * Takes a BramelorService as its only constructor argument and declares no members.
 */
package app.base

import br.com.bramelor.data.BramelorService

class BramelorApiHolder(
    api: BramelorService
)
