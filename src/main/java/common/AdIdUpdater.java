package common;

/**
 * Hands the advertising id (or the stand-in id used when there is none) to the game; run on the
 * UI thread. Kind 0, the only one its caller (ActionTask 8) makes, is the Google ad id.
 */
public final class AdIdUpdater implements Runnable {
    public final String adId;

    public AdIdUpdater(String adId, int kind) {
        this.adId = adId;
    }

    @Override
    public final void run() {
        platform.SendMessage2Cpp("GoogleAdId", adId);
    }
}
