/*
 * Holds a Context and an SdkVersion as private constructor properties.
 */
package app.customtabs

import android.content.Context
import app.banking.support.SdkVersion

class ApiUtilHolder(
  private val context: Context,
  private val apiUtilHelper: SdkVersion,
)
