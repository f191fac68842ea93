/*
 * Describes SpringBootService's single remote method for the RPC layer: its signature with
 * serializers, server-side dispatch by method name, and a client stub factory.
 */
package fleet.spring.boot.common

import fleet.api.ProjectRootId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.spring.boot.protocol.SpringBootRunTask
import kotlin.coroutines.Continuation
import kotlinx.serialization.builtins.nullable

object SpringBootServiceRemoteApiDescriptorImpl : RemoteApiDescriptor<SpringBootService> {
  /**
   * The return kind uses a nullable serializer because the method may return null; other names
   * throw IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "applySpringBootSettings" -> RpcSignature(methodName, arrayOf(ParameterDescriptor(name = "projectId", remoteKind = RemoteKind.Data(ProjectRootId.serializer())), ParameterDescriptor(name = "runTask", remoteKind = RemoteKind.Data(SpringBootRunTask.serializer()))), returnKind = RemoteKind.Data(SpringBootRunTask.serializer().nullable))
      else -> throw IllegalStateException("fleet.spring.boot.common.SpringBootService does not have method $methodName")
    }
  }

  override val apiFqn: String = "fleet.spring.boot.common.SpringBootService"

  /**
   * Arguments are read by position, so their order must match the parameter order in getSignature.
   */
  override suspend fun call(impl: SpringBootService, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "applySpringBootSettings" -> impl.applySpringBootSettings(args[0] as ProjectRootId, args[1] as SpringBootRunTask)
      else -> throw IllegalStateException("fleet.spring.boot.common.SpringBootService does not have method $methodName")
    }
  }

  /**
   * Calls made on the stub reach proxy with the same method name string that call matches.
   */
  override fun clientStub(proxy: (methodName: String, args: Array<Any?>, Continuation<Any?>) -> Any?): SpringBootService = SpringBootServiceClientStub(proxy)
}
