/*
 * Mirrors a nested JSON reply, whose keys match the property names such as address_detail and
 * city_code; each object level may be null.
 */
package com.cyvira.scence.model

/**
 * The IP location reply: {"content":{"address_detail":{...}}}.
 */
class BdLocation(val content: Content?) {
    class Content(val address_detail: LocationDetail?)
}

class LocationDetail(
    val province: String?,
    val city: String?,
    val district: String?,
    val city_code: Int,
)
