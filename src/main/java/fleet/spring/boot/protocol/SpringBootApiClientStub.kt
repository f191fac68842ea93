package fleet.spring.boot.protocol

import fleet.api.ProjectRootId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SpringBootApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : SpringBootApi {
  override suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask? {
    val os = arrayOf<Any?>(projectId, runTask)
    return suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
      invocationHandler("applySpringBootSettings", os, cont)
    } as SpringBootRunTask?
  }
}
