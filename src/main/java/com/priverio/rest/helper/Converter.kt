package com.priverio.rest.helper

/**
 * Converts between a back-end DTO and the SDK's model of it, both ways.
 */
interface Converter<D, M> {
    fun convertFromEntity(entity: M): D

    fun convertFromDto(dto: D): M
}
