/*
 * Entity implementation whose properties are stored as database attributes: each getter and setter
 * passes its attribute id, taken from the schema object, to RTget or RTset. The service method
 * resolves the entity to a SpringBootApi through the kernel in the current coroutine context and
 * forwards the call there.
 */
package fleet.spring.boot.common

import com.jetbrains.rhizomedb.impl.BaseEntity
import com.jetbrains.rhizomedb.impl.RTget
import com.jetbrains.rhizomedb.impl.RTset
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.kernel.getKernel
import fleet.rpc.RemoteApiDescriptor
import fleet.spring.boot.protocol.SpringBootApi
import fleet.spring.boot.protocol.SpringBootApiRemoteApiDescriptorImpl
import fleet.spring.boot.protocol.SpringBootRunTask
import fleet.util.UID
import kotlin.coroutines.coroutineContext

class SpringBootServiceGeneratedImpl(eid: Int, initialized: Boolean, val entitySchema: SpringBootServiceGeneratedSchema) : BaseEntity(eid, SpringBootService::class, initialized),
                                                                                                         fleet.spring.boot.common.SpringBootService
{

  // Non-null cast: reading fails if the entity holds no uid value.
  override var uid: UID
    get() = RTget(this, entitySchema.uidAttr) as UID
    set(value) {
      RTset(this, entitySchema.uidAttr, value)
    }

  override var api: String
    get() = RTget(this, entitySchema.apiAttr) as String
    set(value) {
      RTset(this, entitySchema.apiAttr, value)
    }

  override var provider: ServiceProviderEntity
    get() = RTget(this, entitySchema.providerAttr) as ServiceProviderEntity
    set(value) {
      RTset(this, entitySchema.providerAttr, value)
    }

  // Nullable, so an entity without a source of truth reads as null.
  override var sourceOfTruth: ServiceEntity<*>?
    get() = RTget(this, entitySchema.sourceOfTruthAttr) as ServiceEntity<*>?
    set(value) {
      RTset(this, entitySchema.sourceOfTruthAttr, value)
    }

  // Needs a kernel in coroutineContext; the call itself runs on whatever implementation resolve
  // returns.
  override suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask? {
    return resolve(getKernel(coroutineContext), SpringBootApiRemoteApiDescriptorImpl).applySpringBootSettings(projectId, runTask)
  }

  // Delegates to the resolve default from SpringBootService.
  override fun resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<SpringBootApi>): SpringBootApi {
    return super<SpringBootService>.resolve(kernel, remoteApiDescriptor)
  }
}
