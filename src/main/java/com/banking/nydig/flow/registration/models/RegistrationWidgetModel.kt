/*
 * Builds the registration widget's two texts once, at construction: a missing config text becomes
 * an empty string, then the resolver replaces its placeholders.
 */
package com.banking.nydig.flow.registration.models

import app.config.ConfigTextResolver
import com.banking.nydig.network.models.response.NydigResponseModel

/** The registration widget's texts, with their placeholders filled. */
class RegistrationWidgetModel(resolver: ConfigTextResolver, configs: NydigResponseModel.RegWidgetConfigs) {
    val titleText: String = resolver.replacePlaceholders(configs.regTitleText ?: "")
    val supportText: String = resolver.replacePlaceholders(configs.regSupportText ?: "")
}
