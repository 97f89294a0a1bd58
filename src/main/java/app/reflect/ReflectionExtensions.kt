/*
 * Maps Kotlin reflection objects to Java constructors, methods, fields and types. It goes through
 * the reflection library's internal implementation classes, which the file-level suppressions let
 * this code reach.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalStdlibApi::class)

package app.reflect

import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlin.reflect.jvm.internal.asKFunctionImpl
import kotlin.reflect.jvm.internal.asKPropertyImpl

fun <T> KFunction<T>.getJavaConstructor(): Constructor<T>? {
  // The safe cast returns null for a function backed by a method, just as getJavaMethod does for
  // one backed by a constructor.
  return asKFunctionImpl()?.caller?.member as? Constructor<T>
}

fun KProperty<*>.getJavaField(): Field? {
  return asKPropertyImpl()?.let { impl ->
    impl.javaField
  }
}

fun KProperty<*>.getJavaGetter(): Method? = getter.getJavaMethod()

fun KFunction<*>.getJavaMethod(): Method? {
  return asKFunctionImpl()?.caller?.member as? Method
}

fun KType.getJavaType(): Type {
  return (this as? KTypeImpl)?.javaType
      ?: (this as? kotlin.jvm.internal.KTypeBase)?.javaType
      ?: this.javaType
}
