package com.priverio.rest.model

/** The user's receipt tags. */
class SBTagsResponse(val tags: List<String>? = null)
