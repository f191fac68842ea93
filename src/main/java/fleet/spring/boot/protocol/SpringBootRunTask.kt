/*
 * Serializable run request holding a main class and its active profiles.
 */
package fleet.spring.boot.protocol

import kotlinx.serialization.Serializable

@Serializable
data class SpringBootRunTask(val mainClass: String, val activeProfiles: List<String>)
