package com.solvevia.banking.renbetec.model

import java.io.Serializable

/**
 * Events the app reports to the digital agent.
 */
enum class EventType { AI_HELP, LEGACY_HELP }

data class Event(val eventType: EventType) : Serializable
