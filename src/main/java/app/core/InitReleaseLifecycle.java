package app.core;

/**
 * A two-phase contract in which implementers set up in init and tear down in release.
 */
public interface InitReleaseLifecycle {
   void init();

   void release();
}
