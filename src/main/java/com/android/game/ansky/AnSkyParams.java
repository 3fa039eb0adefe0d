/*
 * Gives the IDParams interface the OAID by asking GameSDK afresh on each call.
 */
package com.android.game.ansky;

import com.android.game.GameSDK;
import com.sdk.engine.IDParams;

public class AnSkyParams implements IDParams {
    @Override  // com.sdk.engine.IDParams
    public String getOaid() {
        return GameSDK.INSTANCE().getOAID();
    }
}
