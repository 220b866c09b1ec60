/*
 * List item with a title, text and identifier; its view type comes from TypeFactory.typeOf called
 * with itself.
 */
package com.solvevia.banking.screens.onboarding.apppin.model

import adapter.TypeFactory

data class AppPinExplanationNormal(
  val title: String,
  val text: String,
  val identifier: String
) : AppPinExplanationItem {

  override fun type(typeFactory: TypeFactory) = typeFactory.typeOf(this)
}
