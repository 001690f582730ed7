package app.model.misc;

/**
 * Simple placeholder
 */
public class EmptyModel {
}
