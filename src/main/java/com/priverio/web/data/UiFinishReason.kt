package com.priverio.web.data

/**
 * Why the web UI asks its host to finish.
 */
enum class UiFinishReason {
    SDK_NOT_STARTED,
    INVALID_ENVIRONMENT_CONFIG,
    UNABLE_TO_LOAD_SPA,
    UNABLE_TO_UPDATE_TOKEN,
    FATAL_SPA_ERROR
}
