/*
 * Registers the entity schema for SpringBootService: it declares the supertypes, links the
 * inherited uid, api, provider and sourceOfTruth attributes to this interface's properties, and
 * returns a schema object holding those attribute ids, which later builds entity instances.
 */
package fleet.spring.boot.common

import com.jetbrains.rhizomedb.LegacyEntity
import com.jetbrains.rhizomedb.impl.EntityFactory
import com.jetbrains.rhizomedb.impl.RTaddPropertyToAttribute
import com.jetbrains.rhizomedb.impl.RTfindAttribute
import com.jetbrains.rhizomedb.impl.RTsuperclass
import com.jetbrains.rhizomedb.impl.SchemaBuilder
import com.jetbrains.rhizomedb.impl.SchemaRegistrar
import fleet.common.topology.ServiceEntity
import fleet.kernel.DurableEntity
import fleet.kernel.ResolvableApiEntity
import fleet.kernel.SharedEntity

object SpringBootServiceGeneratedRegistrar : SchemaRegistrar {
  override fun SchemaBuilder.registerSchema(): EntityFactory {
    // Each supertype in the chain up to SpringBootService is declared in turn.
    RTsuperclass(LegacyEntity::class)

    RTsuperclass(DurableEntity::class)

    RTsuperclass(SharedEntity::class)

    RTsuperclass(ResolvableApiEntity::class)

    RTsuperclass(ServiceEntity::class)

    RTsuperclass(SpringBootService::class)
    // Map inherited attributes onto SpringBootService's own properties
    RTfindAttribute(ServiceEntity<*>::api)?.let {
      RTaddPropertyToAttribute(it, SpringBootService::api)
    }
    RTfindAttribute(ServiceEntity<*>::provider)?.let {
      RTaddPropertyToAttribute(it, SpringBootService::provider)
    }
    RTfindAttribute(ServiceEntity<*>::sourceOfTruth)?.let {
      RTaddPropertyToAttribute(it, SpringBootService::sourceOfTruth)
    }

    // The uid attribute comes from DurableEntity, not ServiceEntity, so it is looked up
    // separately.
    RTfindAttribute(DurableEntity::uid)?.let {
      RTaddPropertyToAttribute(it, SpringBootService::uid)
    }
    // Unlike the let blocks above, these lookups use !!, so registration throws if any of the four
    // attributes is not found.
    return SpringBootServiceGeneratedSchema(
      uidAttr = RTfindAttribute(DurableEntity::uid)!!.toLong(),
      apiAttr = RTfindAttribute(ServiceEntity<*>::api)!!.toLong(),
      providerAttr = RTfindAttribute(ServiceEntity<*>::provider)!!.toLong(),
      sourceOfTruthAttr = RTfindAttribute(ServiceEntity<*>::sourceOfTruth)!!.toLong()
    )
  }
}
