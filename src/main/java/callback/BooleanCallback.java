/*
 * Listener with one method that receives the new running state as a boolean.
 */
package callback;

public interface BooleanCallback {
  void onStateChanged(boolean running);
}
