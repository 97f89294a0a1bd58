package app.collections

import kotlin.reflect.jvm.internal.impl.utils.SmartList
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

/**
 * Adds [collection] to this collection, growing it in place when it already is a [LinkedHashSet].
 */
fun <T> Collection<T>?.merge(collection: Collection<T>): Collection<T>? {
  if (collection.isEmpty()) {
    return this
  }
  if (this == null) {
    return collection
  }
  if (this is LinkedHashSet<T>) {
    (this as LinkedHashSet<T>).addAll(collection)
    return this
  }
  return LinkedHashSet(this).apply {
    addAll(collection)
  }
}

/**
 * Collects the scopes of this list that are neither null nor the empty scope.
 */
fun ArrayList<*>.filterScopes(): SmartList<MemberScope> {
  fun SmartList<MemberScope>.fixScopeList(it: MemberScope?) {
    if (it != null && it !== MemberScope.Empty.INSTANCE) {
      add(it)
    }
  }
  return SmartList<MemberScope>().apply {
    this@filterScopes.forEach {
      fixScopeList(it as MemberScope?)
    }
  }
}
