// Stand-in for Gensee's live SDK (com.gensee): the player's look. Nothing is played, so nothing of it
// is kept.
package com.gensee.fastsdk.core;

public class GSFastConfig {
    public void setPublish(boolean publish) {}

    public void setWatchScreenMode(int mode) {}

    public void setShowDoc(boolean show) {}

    public void setShowChat(boolean show) {}

    public void setShowQa(boolean show) {}

    public void setShowIntro(boolean show) {}

    public void setShowPIP(boolean show) {}

    public void setShowHand(boolean show) {}

    public void setShownetSwitch(boolean show) {}

    public void setShowDanmuBtn(boolean show) {}

    public void setShowCloseVideo(boolean show) {}

    public void setSkinType(int type) {}
}
