/*
 * Declares one RPC call that gives a run task's settings for a project, or null.
 */
package fleet.spring.boot.protocol

import fleet.api.ProjectRootId
import fleet.rpc.Rpc

@Rpc
interface SpringBootApi {
  suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask?
}
