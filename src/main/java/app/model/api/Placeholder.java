/*
 * Empty class in the api package, with no fields or methods.
 */
package app.model.api;

public class Placeholder {
}
