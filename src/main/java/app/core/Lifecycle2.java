package app.core;

/**
 * A two-step lifecycle: init() sets up, and release() tears down.
 */
public interface Lifecycle2 {
   void init();

   void release();
}
