/*
 * Common type for list items whose view type comes from a TypeFactory.
 */
package com.solvevia.banking.screens.onboarding.apppin.model

import adapter.FlexibleItem
import adapter.TypeFactory

interface AppPinExplanationItem : FlexibleItem {

  override fun type(typeFactory: TypeFactory): Int
}
