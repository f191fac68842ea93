// Stand-in for the plug-in's provider side, which serves SpringBootApi.
package fleet.spring.boot.provider

import fleet.api.ProjectRootId
import fleet.spring.boot.protocol.SpringBootApi
import fleet.spring.boot.protocol.SpringBootRunTask

class SpringBootApiProvider(private val profiles: Map<ProjectRootId, List<String>>) : SpringBootApi {
  override suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask? =
    profiles[projectId]?.let { runTask.copy(activeProfiles = it) }
}
