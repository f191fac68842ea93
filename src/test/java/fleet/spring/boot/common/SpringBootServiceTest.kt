/*
 * Tests the generated schema and RPC plumbing of SpringBootService. The cases cover attribute ids
 * shared with inherited properties, per-entity attribute values, settings answered by the provider
 * held in the Kernel, the loopBack client, failure on an unknown method name, and a handler that
 * suspends before it answers. The Kernel maps the pair (provider, "api") to a provider that knows
 * only project "demo", with profile "dev".
 */
package fleet.spring.boot.common

import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceEntity
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.DurableEntity
import fleet.kernel.Kernel
import fleet.rpc.loopBack
import fleet.spring.boot.protocol.SpringBootRunTask
import fleet.spring.boot.provider.SpringBootApiProvider
import fleet.util.UID
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking

class SpringBootServiceTest {
  private val builder = SchemaBuilder()
  private val schema = with(SpringBootServiceGeneratedRegistrar) { builder.registerSchema() } as SpringBootServiceGeneratedSchema
  private val provider = ServiceProviderEntity("provider")
  private val project = ProjectRootId("demo")
  private val task = SpringBootRunTask("demo.App", emptyList())
  private val kernel = Kernel(mapOf((provider to "api") to SpringBootApiProvider(mapOf(project to listOf("dev")))))

  /**
   * Creates an entity with the given eid and sets the attributes that the Kernel lookup tests rely
   * on, leaving sourceOfTruth unset.
   */
  private fun service(eid: Int) = (schema.create(eid, true) as SpringBootService).also {
    it.uid = UID("$eid")
    it.api = "api"
    it.provider = provider
  }

  @Test
  fun registrarMapsInheritedAttributesIntoTheSchema() {
    val ids = listOf(schema.apiAttr, schema.providerAttr, schema.sourceOfTruthAttr, schema.uidAttr)
    // Each inherited property must resolve to the same id the schema reports, in the order api,
    // provider, sourceOfTruth, uid.
    assertEquals(ids, listOf(ServiceEntity<*>::api, ServiceEntity<*>::provider, ServiceEntity<*>::sourceOfTruth, DurableEntity::uid).map { builder.RTfindAttribute(it)?.toLong() })
    // The same lookups made through SpringBootService's references must give identical ids, so
    // both references to each property reach one attribute.
    assertEquals(ids, listOf(SpringBootService::api, SpringBootService::provider, SpringBootService::sourceOfTruth, SpringBootService::uid).map { builder.RTfindAttribute(it)?.toLong() })
  }

  @Test
  fun entitiesKeepTheirOwnValues() {
    val first = service(1)
    val second = service(2)
    second.sourceOfTruth = first
    assertEquals(listOf(UID("1"), UID("2")), listOf(first.uid, second.uid))
    // first never had sourceOfTruth set, so it reads null; setting the value on second must not
    // change first.
    assertEquals(listOf(null, first), listOf(first.sourceOfTruth, second.sourceOfTruth))
  }

  @Test
  fun settingsComeFromTheProviderInTheKernel() = runBlocking<Unit>(kernel) {
    assertEquals(task.copy(activeProfiles = listOf("dev")), service(1).applySpringBootSettings(project, task))
    // A project missing from the provider's map gives null instead of a task.
    assertNull(service(1).applySpringBootSettings(ProjectRootId("other"), task))
  }

  @Test
  fun clientStubReachesTheServedEntity() = runBlocking<Unit>(kernel) {
    val client = loopBack(SpringBootServiceRemoteApiDescriptorImpl, service(1))
    // loopBack sends the arguments and the result through JSON, so this equality also shows that
    // the task survives serialization.
    assertEquals(task.copy(activeProfiles = listOf("dev")), client.applySpringBootSettings(project, task))
    assertFailsWith<IllegalStateException> { SpringBootServiceRemoteApiDescriptorImpl.getSignature("missing") }
    assertFailsWith<IllegalStateException> { SpringBootServiceRemoteApiDescriptorImpl.call(service(1), "missing", emptyArray()) }
  }

  @Test
  fun suspendedHandlerStillAnswers() {
    var saved: Continuation<Any?>? = null
    // The handler keeps the continuation and returns COROUTINE_SUSPENDED, so the call cannot
    // finish until the test resumes it.
    val stub = SpringBootServiceRemoteApiDescriptorImpl.clientStub { _, _, cont -> saved = cont; COROUTINE_SUSPENDED }
    var answer: Result<SpringBootRunTask?>? = null
    // startCoroutine runs the call at once up to the suspension, and the completion, whose context
    // is the Kernel, stores the Result.
    suspend { stub.applySpringBootSettings(project, task) }.startCoroutine(Continuation(kernel) { answer = it })
    // Still null here, because the handler has not resumed the continuation.
    assertNull(answer)
    // Resuming with task completes the stub's call, which casts the value to SpringBootRunTask?
    // and passes it to the completion.
    saved!!.resume(task)
    assertEquals(task, answer?.getOrThrow())
  }
}
