package app.reflect

import ch.g_2
import ch.k_2
import ch.n_2
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.r_2

fun <T> g_2<T>.getJavaConstructor(): Constructor<T>? {
  return r_2.a(this)?.q()?.b() as? Constructor<T>
}

fun k_2<*>.getJavaField(): Field? {
  return r_2.c(this)?.let { impl ->
    impl.s.value as Field?
  }
}

fun k_2<*>.getJavaGetter(): Method? = getter.getJavaMethod()

fun g_2<*>.getJavaMethod(): Method? {
  return r_2.a(this)?.q()?.b() as? Method
}

fun n_2.getJavaType(): Type {
  return (this as KTypeImpl).a()
      ?: (this as? kotlin.jvm.internal.g_2)?.a()
      ?: kotlin.reflect.a_2.b(this, false)
}
