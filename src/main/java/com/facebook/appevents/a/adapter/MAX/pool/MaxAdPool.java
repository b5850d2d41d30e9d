package com.facebook.appevents.a.adapter.MAX.pool;

import com.applovin.mediation.MaxAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Bookkeeping of a MAX pool adapter. The pool's ad units are the comma-separated ids of its adId;
 * each keeps its loaded ad until shown. A preload loads the units that hold no ad and reports one
 * result: loaded as soon as the pool holds an ad, a load error once every unit of the round has
 * failed. A show takes the loaded ad with the highest revenue.
 */
class MaxAdPool {
    final List<String> units = new ArrayList<>();
    private final Map<String, MaxAd> loaded = new HashMap<>();
    private final Set<String> loading = new HashSet<>();
    /** Whether this round's result has gone to the game. */
    private boolean reported = false;

    MaxAdPool(String adIds) {
        for (String id : adIds.split(",")) {
            if (!id.trim().isEmpty()) {
                units.add(id.trim());
            }
        }
    }

    /** Starts a round and returns the units to load now (those neither loaded nor loading). */
    List<String> startRound() {
        reported = false;
        List<String> toLoad = new ArrayList<>();
        for (String unit : units) {
            if (!loaded.containsKey(unit) && !loading.contains(unit)) {
                toLoad.add(unit);
            }
        }
        loading.addAll(toLoad);
        return toLoad;
    }

    /** True when the round is to report loaded now: an ad is already in the pool. */
    boolean isLoadedAtStart() {
        return !loaded.isEmpty() && report();
    }

    /** True when this is the round's first ad, to be reported as loaded. */
    boolean onLoaded(MaxAd ad) {
        loading.remove(ad.getAdUnitId());
        loaded.put(ad.getAdUnitId(), ad);
        return report();
    }

    /** True when the round ends with no ad, to be reported as a load error. */
    boolean onFailed(String unit) {
        loading.remove(unit);
        return loading.isEmpty() && loaded.isEmpty() && report();
    }

    /** Takes the loaded ad with the highest revenue out of the pool; null when none is loaded. */
    MaxAd takeBest() {
        MaxAd best = null;
        for (MaxAd ad : loaded.values()) {
            if (best == null || ad.getRevenue() > best.getRevenue()) {
                best = ad;
            }
        }
        if (best != null) {
            loaded.remove(best.getAdUnitId());
        }
        return best;
    }

    private boolean report() {
        if (reported) {
            return false;
        }
        reported = true;
        return true;
    }
}
