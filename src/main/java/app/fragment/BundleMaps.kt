/*
 * Converts maps of Parcelable values to Bundles and back, one Bundle per map. The list versions
 * call the single-map functions in order.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable

fun <V : Parcelable> toBundle(map: Map<String, V>): Bundle {
    val bundle = Bundle()
    map.forEach { (k, v) ->
        bundle.putParcelable(k, v)
    }
    return bundle
}

fun <V : Parcelable> toBundleList(mapList: List<Map<String, V>>): List<Bundle> {
    val bundleList: MutableList<Bundle> = ArrayList<Bundle>(mapList.size)

    mapList.forEach { mapE: Map<String, V> ->
        bundleList.add(toBundle(mapE))
    }

    return bundleList
}

fun <V : Parcelable> fromBundle(bundle: Bundle, loader: ClassLoader?): Map<String, V> {
    val map = HashMap<String, V>()
    // Setting the class loader before reading lets getParcelable resolve app-defined Parcelable
    // classes. A null loader keeps the Bundle's current one.
    loader?.let {
        bundle.classLoader = it
    }
    bundle.keySet().forEach { key ->
        val value = bundle.getParcelable<V>(key)
        // Keys whose value reads as null are skipped, so the map can have fewer entries than the
        // Bundle has keys.
        if (value != null) {
            map[key] = value
        }
    }
    return  map
}

fun <V : Parcelable> fromBundleList(bundleList: List<Bundle>, loader: ClassLoader?): List<Map<String, V>> {
    val mapList: MutableList<Map<String, V>> = ArrayList(bundleList.size)
    bundleList.forEach { bundleE ->
        mapList.add(fromBundle(bundleE, loader))
    }
    return mapList
}
