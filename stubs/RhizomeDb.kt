// Stand-in for the host IDE's entity database types (com.jetbrains.rhizomedb).
package com.jetbrains.rhizomedb

annotation class Ident(val value: String)

interface Entity

interface LegacyEntity : Entity
