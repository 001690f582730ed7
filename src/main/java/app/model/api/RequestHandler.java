/*
 * Exposes a single handle method that accepts a SyncRequest and returns nothing.
 */
package app.model.api;

/**
 * Handler
 */
public class RequestHandler {
    public void handle(SyncRequest syncRequest) {
    }
}
