// Stand-in for the host IDE's RPC layer (fleet.rpc); loopBack stands in for its connection.
package fleet.rpc

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

annotation class Rpc

sealed class RemoteKind(val serializer: KSerializer<*>) {
  class Data(serializer: KSerializer<*>) : RemoteKind(serializer)
}

class ParameterDescriptor(name: String, val remoteKind: RemoteKind)

class RpcSignature(methodName: String, val parameters: Array<ParameterDescriptor>, val returnKind: RemoteKind)

interface RemoteApiDescriptor<T : Any> {
  fun getSignature(methodName: String): RpcSignature
  val apiFqn: String
  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?
  fun clientStub(proxy: (methodName: String, args: Array<Any?>, Continuation<Any?>) -> Any?): T
}

fun <T : Any> loopBack(descriptor: RemoteApiDescriptor<T>, impl: T): T = descriptor.clientStub { name, args, cont ->
  val signature = descriptor.getSignature(name)
  val sent = Array(args.size) { transfer(signature.parameters[it].remoteKind, args[it]) }
  suspend { transfer(signature.returnKind, descriptor.call(impl, name, sent)) }.startCoroutineUninterceptedOrReturn(cont)
}

@Suppress("UNCHECKED_CAST")
private fun transfer(kind: RemoteKind, value: Any?): Any? {
  val serializer = kind.serializer as KSerializer<Any?>
  return Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
}
