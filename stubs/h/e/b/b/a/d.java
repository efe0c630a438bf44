/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** Ad load callback: a(m_2) when the load fails, b(Object) with the loaded ad. */
public abstract class d {
    public void a(m_2 loadAdError) {
    }

    public void b(Object ad) {
    }

    /** Hands the ad over at once for any non-empty ad unit id; an empty id fails to load. */
    public void serve(String adUnitId, Object ad) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            a(new m_2(1, "Invalid ad unit id"));
        } else {
            b(ad);
        }
    }
}
