/*
 * Forwards each service call to a supplied handler as a method name, an argument array and the
 * caller's continuation.
 */
package fleet.spring.boot.common

import fleet.api.ProjectRootId
import fleet.spring.boot.protocol.SpringBootRunTask
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SpringBootServiceClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) : SpringBootService {
  override suspend fun applySpringBootSettings(projectId: ProjectRootId, runTask: SpringBootRunTask): SpringBootRunTask? {
    // The handler either returns a value at once or suspends and later resumes cont; the value is
    // then cast.
    return suspendCoroutineUninterceptedOrReturn<Any?> { cont ->
      invocationHandler("applySpringBootSettings", arrayOf<Any?>(projectId, runTask), cont)
    } as SpringBootRunTask?
  }
}
