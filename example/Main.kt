/*
 * Builds an entity schema through the generated registrar, creates two SpringBootService entities
 * and fills their attributes, and then calls applySpringBootSettings three times. All three calls
 * run under a coroutine context holding a Kernel: one is direct for a configured project, one is
 * direct for an unconfigured project, and one goes through loopBack.
 */
package fleet.spring.boot.example

import com.jetbrains.rhizomedb.impl.SchemaBuilder
import fleet.api.ProjectRootId
import fleet.common.topology.ServiceProviderEntity
import fleet.kernel.Kernel
import fleet.rpc.loopBack
import fleet.spring.boot.common.SpringBootService
import fleet.spring.boot.common.SpringBootServiceGeneratedRegistrar
import fleet.spring.boot.common.SpringBootServiceGeneratedSchema
import fleet.spring.boot.common.SpringBootServiceRemoteApiDescriptorImpl
import fleet.spring.boot.protocol.SpringBootRunTask
import fleet.spring.boot.provider.SpringBootApiProvider
import fleet.util.UID
import kotlinx.coroutines.runBlocking

fun main() {
  val schema = with(SpringBootServiceGeneratedRegistrar) { SchemaBuilder().registerSchema() } as SpringBootServiceGeneratedSchema
  println("attributes: ${schema.uidAttr} ${schema.apiAttr} ${schema.providerAttr} ${schema.sourceOfTruthAttr}")
  val api = "fleet.spring.boot.protocol.SpringBootApi"
  val provider = ServiceProviderEntity("spring-boot")
  // The ids 1 and 2 become the entity eids, while the loop below names the entities service-0 and
  // service-1 by their position.
  val services = listOf(1, 2).map { schema.create(it, true) as SpringBootService }
  for ((i, service) in services.withIndex()) {
    service.uid = UID("service-$i")
    service.api = api
    service.provider = provider
    // getOrNull(i - 1) gives null for index 0, so service-0 has no sourceOfTruth and service-1
    // points at service-0.
    service.sourceOfTruth = services.getOrNull(i - 1)
    println("entity: ${service.uid} ${service.api} ${service.provider} ${service.sourceOfTruth?.uid}")
  }

  val project = ProjectRootId("demo")
  val task = SpringBootRunTask("demo.Application", emptyList())
  // The Kernel becomes a coroutine context element for the block, and only project "demo" has a
  // profile list, namely "dev".
  runBlocking(Kernel(mapOf((provider to api) to SpringBootApiProvider(mapOf(project to listOf("dev")))))) {
    println("settings: ${services[0].applySpringBootSettings(project, task)}")
    println("another project: ${services[0].applySpringBootSettings(ProjectRootId("other"), task)}")
    println("over RPC: ${loopBack(SpringBootServiceRemoteApiDescriptorImpl, services[0]).applySpringBootSettings(project, task)}")
  }
}
