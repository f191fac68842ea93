// Stand-in for the host IDE's entity database runtime (com.jetbrains.rhizomedb.impl), in memory.
package com.jetbrains.rhizomedb.impl

import com.jetbrains.rhizomedb.Entity
import kotlin.reflect.KClass
import kotlin.reflect.KProperty
import kotlin.reflect.full.declaredMemberProperties

abstract class BaseEntity(val eid: Int, entityType: KClass<*>, initialized: Boolean) : Entity

interface EntityFactory {
  fun create(eid: Int, initialized: Boolean): Entity
}

interface SchemaRegistrar {
  fun SchemaBuilder.registerSchema(): EntityFactory
}

class SchemaBuilder {
  val attributes = HashMap<KProperty<*>, Int>()
}

fun SchemaBuilder.RTsuperclass(kclass: KClass<*>) {
  for (property in kclass.declaredMemberProperties) {
    attributes.getOrPut(property) { (attributes.values.maxOrNull() ?: 0) + 1 }
  }
}

fun SchemaBuilder.RTfindAttribute(property: KProperty<*>): Int? = attributes[property]

fun SchemaBuilder.RTaddPropertyToAttribute(attribute: Int, property: KProperty<*>) {
  attributes[property] = attribute
}

private val values = HashMap<Pair<Int, Long>, Any?>()

fun RTget(entity: BaseEntity, attribute: Long): Any? = values[entity.eid to attribute]

fun RTset(entity: BaseEntity, attribute: Long, value: Any?) {
  values[entity.eid to attribute] = value
}
