// Stand-in for the host IDE's utilities (fleet.util).
package fleet.util

data class UID(val id: String)
