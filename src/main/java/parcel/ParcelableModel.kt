package parcel

/** Marks a model that writes and reads its own Parcel (CREATOR and writeToParcel by hand). */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ParcelableModel
