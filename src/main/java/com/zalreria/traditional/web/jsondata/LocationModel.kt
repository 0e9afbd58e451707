/*
 * Two mutable Double fields, latitude and longitude, both set through the constructor.
 */
package com.zalreria.traditional.web.jsondata

class LocationModel(var latitude: Double, var longitude: Double)
