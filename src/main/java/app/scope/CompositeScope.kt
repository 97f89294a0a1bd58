/*
 * Merges several ScopeContributor instances by forwarding each call to every element of inner, in
 * list order. The collect methods let each delegate append to the caller's list, so earlier
 * delegates' entries come first. The compute methods concatenate the delegates' name lists into a
 * new ArrayList and keep duplicates. With an empty inner list, nothing is added and empty lists
 * are returned.
 */
package app.scope

import app.descriptor.DescriptorContext
import app.names.Name
import kotlin.reflect.jvm.internal.impl.descriptors.d_2
import kotlin.reflect.jvm.internal.impl.load.java.lazy.c_2

class CompositeScope(val inner: List<ScopeContributor>) : ScopeContributor {

	override fun collectFunctions(
		receiver: c_2,
		thisDescriptor: d_2,
		name: Name,
		result: ArrayList<Any>
	) {
		// All delegates share one result list, so a later delegate sees the entries added before
		// it.
		for (delegate in inner) {
			delegate.collectFunctions(receiver, thisDescriptor, name, result)
		}
	}

	override fun computeFunctionNames(
		receiver: c_2,
		thisDescriptor: d_2
	): ArrayList<Name> {
		val result = ArrayList<Name>()
		for (delegate in inner) {
			result.addAll(delegate.computeFunctionNames(receiver, thisDescriptor))
		}
		return result
	}

	override fun collectProperties(
		receiver: c_2,
		thisDescriptor: d_2,
		name: Name,
		result: MutableList<Any>
	) {
		for (delegate in inner) {
			delegate.collectProperties(receiver, thisDescriptor, name, result)
		}
	}

	/**
	 * This method and collectSyntheticProperties take a DescriptorContext instead of d_2 and pass
	 * it on unchanged.
	 */
	override fun computePropertyNames(
		receiver: c_2,
		thisDescriptor: DescriptorContext
	): ArrayList<Name> {
		val result = ArrayList<Name>()
		for (delegate in inner) {
			result.addAll(delegate.computePropertyNames(receiver, thisDescriptor))
		}
		return result
	}

	override fun computeNestedClassNames(
		receiver: c_2,
		thisDescriptor: d_2
	): ArrayList<Name> {
		val result = ArrayList<Name>()
		for (delegate in inner) {
			result.addAll(delegate.computeNestedClassNames(receiver, thisDescriptor))
		}
		return result
	}

	override fun collectSyntheticFunctions(
		receiver: c_2,
		thisDescriptor: d_2,
		result: ArrayList<Any>
	) {
		for (delegate in inner) {
			delegate.collectSyntheticFunctions(receiver, thisDescriptor, result)
		}
	}

	override fun collectSyntheticProperties(
		receiver: c_2,
		thisDescriptor: DescriptorContext,
		name: Name,
		result: ArrayList<Any>
	) {
		for (delegate in inner) {
			delegate.collectSyntheticProperties(receiver, thisDescriptor, name, result)
		}
	}
}
