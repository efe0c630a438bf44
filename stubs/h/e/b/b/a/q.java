/* Stand-in for the ads SDK (obfuscated name), which no registry serves: just what this app calls. */
package h.e.b.b.a;

/** Told when the person earns the reward of a rewarded ad. */
public interface q {
    void c(h.e.b.b.a.h0.a rewardItem);
}
