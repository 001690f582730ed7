/*
 * An empty marker interface with no members to implement.
 */
package app.registration.contracts

interface MarkerContract
