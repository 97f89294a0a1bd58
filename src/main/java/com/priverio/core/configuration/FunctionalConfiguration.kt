package com.priverio.core.configuration

/**
 * The SDK configuration a host app hands to the initializer; the core stores it in the session store.
 */
class FunctionalConfiguration(
    var functionalConfiguration: SBFunctionalConfiguration = SBFunctionalConfiguration()
)
