package com.facebook.ads;

/**
 * Stand-in for the load settings of an Audience Network ad (buildLoadAdConfig): its listener, and
 * the payload of the bid it loads (here the placement's fill answers whatever the payload).
 */
public class AdLoadConfig<L extends AdListener> {
    final L listener;

    private AdLoadConfig(L listener) {
        this.listener = listener;
    }

    public static class Builder<L extends AdListener> {
        private L listener;

        Builder() {
        }

        public Builder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public Builder<L> withBid(String bid) {
            return this;
        }

        public AdLoadConfig<L> build() {
            return new AdLoadConfig<>(listener);
        }
    }
}
