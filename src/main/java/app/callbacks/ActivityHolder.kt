/*
 * Interface with two no-argument callbacks, onLocationOn and onLocationOff, for implementers to
 * define.
 */
package app.callbacks

interface ActivityHolder {
  fun onLocationOn()
  fun onLocationOff()
}
