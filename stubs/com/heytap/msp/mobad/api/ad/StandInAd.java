package com.heytap.msp.mobad.api.ad;

import android.util.Log;

/**
 * Part of the ad SDK stand-in (no ad service here): an ad is filled at once by a load and used up
 * by a show.
 */
abstract class StandInAd {

    static final int NOT_FILLED = -1;

    private final String posId;
    volatile boolean filled;

    StandInAd(String posId) {
        this.posId = posId;
    }

    void fill() {
        filled = true;
        Log.i(getClass().getSimpleName(), "loadAd: " + posId + " filled");
    }

    /**
     * True when a filled ad is there to show; the ad is unfilled from then until the next load.
     */
    boolean take() {
        boolean wasFilled = filled;
        filled = false;
        Log.i(getClass().getSimpleName(), "showAd: " + posId + (wasFilled ? " shown" : " not filled"));
        return wasFilled;
    }
}
