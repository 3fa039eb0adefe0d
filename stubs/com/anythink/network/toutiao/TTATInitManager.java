// Stand-in for TopOn's Pangle adapter class TTATInitManager (a separate Android archive from the same private
// repository, see core.api.StandInAdNetwork): it only keeps the flag.
package com.anythink.network.toutiao;

public class TTATInitManager {
    private static final TTATInitManager INSTANCE = new TTATInitManager();
    private boolean openDirectDownload;

    public static TTATInitManager getInstance() {
        return INSTANCE;
    }

    public void setIsOpenDirectDownload(boolean openDirectDownload) {
        this.openDirectDownload = openDirectDownload;
    }
}
