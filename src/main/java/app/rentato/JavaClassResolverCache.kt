/*
 * Resolves a Java class to a ClassDescriptor in one of three ways. A named source class goes to
 * the resolver cache. A nested class is found by resolving its outer class and searching that
 * class's nested scope. A top-level class is looked up in the first package fragment for its
 * parent name. Any miss along the way yields null.
 */
package app.rentato

import cache.JavaResolverCache
import descriptors.ClassDescriptor
import lookup.LookupLocation
import packages.PackageFragmentProvider
import structure.JavaClass
import structure.OriginKind

class JavaClassResolverCache(
    val packageFragmentProvider: PackageFragmentProvider,
    private val javaResolverCache: JavaResolverCache
) {

    fun resolveClass(javaClass: JavaClass): ClassDescriptor? {
        val fqName = javaClass.fqName()
        // A source class without an fqName is not sent to the cache and goes on to the later
        // lookups.
        if (fqName != null && javaClass.originKind() == OriginKind.SOURCE) {
            return this.javaResolverCache.resolveSourceClass(fqName)
        }

        // A nested class is looked up only in the scope of its resolved outer class.
        javaClass.outerClass()?.run {
            // This call recurses up the chain of enclosing classes, and a null at any level gives
            // a null result.
            val outerClass = resolveClass(this)
            val outerClassScope = outerClass?.nestedClassesScope()
            // A classifier that is not a ClassDescriptor also becomes null through the safe cast.
            return outerClassScope?.findClassifier(javaClass.name, LookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
        }

        if (fqName == null) {
            return null
        }

        // For a top-level a.b.C this gives a.b.
        val name = fqName.parent()
        val packageFragment = this.packageFragmentProvider
            .packageFragments(name)
            .firstOrNull()

        return packageFragment?.findJavaClass(javaClass)
    }
}
