// Stand-in for the host IDE's service topology (fleet.common.topology).
package fleet.common.topology

import fleet.kernel.DurableEntity
import fleet.kernel.Kernel
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity
import fleet.kernel.noStoredAttributes
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.loopBack

data class ServiceProviderEntity(val name: String)

interface ServiceEntity<T : Any> : DurableEntity, SharedEntity, ResolvableApiEntity<T> {
  var api: String
    get() = noStoredAttributes()
    set(value) = noStoredAttributes()

  var provider: ServiceProviderEntity
    get() = noStoredAttributes()
    set(value) = noStoredAttributes()

  var sourceOfTruth: ServiceEntity<*>?
    get() = noStoredAttributes()
    set(value) = noStoredAttributes()

  @Suppress("UNCHECKED_CAST")
  override fun resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T =
    loopBack(remoteApiDescriptor, kernel.services.getValue(provider to api) as T)
}
