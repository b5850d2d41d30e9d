/*
 * Immutable pairing of a numeric config response code with the Config it belongs to.
 */
package com.inmobi.media

import com.inmobi.media.core.config.models.Config

data class ValidatedConfigResponseModel(
    val configResponseCode: Int,
    val config: Config
)
