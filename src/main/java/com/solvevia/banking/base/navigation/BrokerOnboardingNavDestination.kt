package com.solvevia.banking.base.navigation

import navigation.NavDestination

/**
 * A screen of the broker onboarding flow.
 */
interface BrokerOnboardingNavDestination : NavDestination
