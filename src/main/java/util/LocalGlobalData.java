/*
 * One shared holder whose counts read 0 until setFreeCounts runs; VipManager reads them through
 * the getters.
 */
package util;

/** The free counts the server last gave. */
public class LocalGlobalData {
    public static final LocalGlobalData instance = new LocalGlobalData();
    public int numNoAd;
    public int numAd;

    public static LocalGlobalData getInstance() {
        return instance;
    }

    /**
     * Both values are replaced as given, with no range check.
     */
    public void setFreeCounts(int numNoAd, int numAd) {
        this.numNoAd = numNoAd;
        this.numAd = numAd;
    }

    public int getNumNoAd() {
        return numNoAd;
    }

    public int getNumAd() {
        return numAd;
    }
}
