/*
 * Notified when a shown interstitial ad is closed.
 */
package unnamed;

public interface AdCallback {

    void onAdClosed();
}
