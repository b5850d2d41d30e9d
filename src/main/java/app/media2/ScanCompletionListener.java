/*
 * Passes each finished media scan to one of two MRAIDNativeFeatureProvider classes, chosen by the
 * kind fixed at construction, along with the scanned uri and path.
 */
package app.media2;

import com.smaato.sdk.ng.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class ScanCompletionListener
        implements android.media.MediaScannerConnection.OnScanCompletedListener
{
    public final int kind;

    public ScanCompletionListener(int kind)
    {
        this.kind = kind;
    }

    @Override
    public void onScanCompleted(String path, android.net.Uri uri)
    {
        // Kind 0 goes to the imported provider's b; every other value, negatives included, goes to
        // the provider in the net.pubnative package through a.
        switch (kind) {
        case 0:
            MRAIDNativeFeatureProvider.b(uri, path);
            break;
        default:
            net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider.a(uri, path);
            break;
        }
    }
}
