/*
 * Receives the id of a picked location that should be removed.
 */
package location.picker.adapter

interface PickedLocationCallback {
    fun removeLocation(id: Long)
}
