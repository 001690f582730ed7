/*
 * An empty marker interface with no members to implement.
 */
package app.injection.ui

interface StepNavigation
