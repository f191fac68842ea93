// Stand-in for the host IDE's API types (fleet.api).
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRootId(val id: String)
