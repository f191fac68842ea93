/*
 * Holds the four attribute ids and builds a SpringBootServiceGeneratedImpl that reads and writes
 * through them.
 */
package fleet.spring.boot.common

import com.jetbrains.rhizomedb.Entity
import com.jetbrains.rhizomedb.impl.EntityFactory

class SpringBootServiceGeneratedSchema(
  val uidAttr: Long,
  val apiAttr: Long,
  val providerAttr: Long,
  val sourceOfTruthAttr: Long) : EntityFactory {
  override fun create(eid: Int, initialized: Boolean): Entity = SpringBootServiceGeneratedImpl(eid, initialized, this)
}
