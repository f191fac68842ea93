/*
 * Describes SpringBootApi to the RPC layer by method name. getSignature gives the serializers for
 * both arguments and for the nullable result, call dispatches a name and an argument array onto an
 * implementation, and clientStub wraps a proxy in SpringBootApiClientStub. Names, argument order
 * and serializers must agree between getSignature and call, because call casts the arguments by
 * position.
 */
package fleet.spring.boot.protocol

import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.nullable

object SpringBootApiRemoteApiDescriptorImpl : RemoteApiDescriptor<SpringBootApi> {
  override fun getSignature(methodName: String): RpcSignature {
    // Any other name throws IllegalStateException instead of returning a default signature.
    return when (methodName) {
      "applySpringBootSettings" -> RpcSignature(methodName, arrayOf(ParameterDescriptor(name = "projectId", remoteKind = RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor(name = "runTask", remoteKind = RemoteKind.Data(SpringBootRunTask.serializer()))), returnKind = RemoteKind.Data(SpringBootRunTask.serializer().nullable))
      else -> throw IllegalStateException("fleet.spring.boot.protocol.SpringBootApi does not have method $methodName")
    }
  }

  override val apiFqn: String = "fleet.spring.boot.protocol.SpringBootApi"

  override suspend fun call(impl: SpringBootApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "applySpringBootSettings" -> impl.applySpringBootSettings(args[0] as ProjectRootId, args[1] as SpringBootRunTask)
      else -> throw IllegalStateException("fleet.spring.boot.protocol.SpringBootApi does not have method $methodName")
    }
  }

  override fun clientStub(proxy: (methodName: String, args: Array<Any?>, Continuation<Any?>) -> Any?): SpringBootApi = SpringBootApiClientStub(proxy)
}
