/*
 * Hands each call to the invocation handler as a method name, an argument array and the
 * continuation. The handler either returns the result directly or returns COROUTINE_SUSPENDED and
 * resumes the continuation later.
 */
package fleet.spring.boot.protocol

import fleet.api.ProjectRootId
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SpringBootApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : SpringBootApi {
  override suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask? {
    return suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
      invocationHandler("applySpringBootSettings", arrayOf<Any?>(projectId, runTask), cont)
    } as SpringBootRunTask?
  }
}
