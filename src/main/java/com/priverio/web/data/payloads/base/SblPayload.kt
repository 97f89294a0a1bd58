package com.priverio.web.data.payloads.base

/**
 * The payload of a message between the SDK and the web app.
 */
interface SblPayload
