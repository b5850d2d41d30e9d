/*
 * Wraps a DataStoreService and exposes it as a public JVM field; the class adds no behavior of its
 * own.
 */
package com.moloco.sdk.internal.services.usertracker

import com.moloco.sdk.internal.services.DataStoreService

class UserTrackerStore(@JvmField val dataStore: DataStoreService)
