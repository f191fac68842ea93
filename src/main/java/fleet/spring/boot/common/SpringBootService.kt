/*
 * Declares the Spring Boot service as an RPC-callable service entity exposing SpringBootApi.
 */
package fleet.spring.boot.common

import com.jetbrains.rhizomedb.Ident
import fleet.common.topology.ServiceEntity
import fleet.rpc.Rpc
import fleet.spring.boot.protocol.SpringBootApi

@Rpc
@Ident("fleet.spring.boot.protocol.SpringBootApi")
interface SpringBootService : ServiceEntity<SpringBootApi>, SpringBootApi
