/*
 * Marker interface that makes product types Parcelable without adding members.
 */
package com.solvevia.banking.base.model

import android.os.Parcelable

interface ProductBase : Parcelable
