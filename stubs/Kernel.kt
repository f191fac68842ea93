// Stand-in for the host IDE's kernel (fleet.kernel).
package fleet.kernel

import com.jetbrains.rhizomedb.LegacyEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.rpc.RemoteApiDescriptor
import fleet.util.UID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class Kernel(val services: Map<Pair<ServiceProviderEntity, String>, Any>) : AbstractCoroutineContextElement(Kernel) {
  companion object : CoroutineContext.Key<Kernel>
}

fun getKernel(context: CoroutineContext): Kernel = context[Kernel]!!

interface DurableEntity : LegacyEntity {
  var uid: UID
    get() = noStoredAttributes()
    set(value) = noStoredAttributes()
}

internal fun noStoredAttributes(): Nothing = error("a client stub stores no attributes")

interface SharedEntity : LegacyEntity

interface ResolvableApiEntity<T : Any> : LegacyEntity {
  fun resolve(kernel: Kernel, remoteApiDescriptor: RemoteApiDescriptor<T>): T
}
