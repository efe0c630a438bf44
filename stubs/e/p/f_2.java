/* Stand-in for the lifecycle library's observer type (obfuscated name), which no registry serves. */
package e.p;

/** Marks a class that observes a lifecycle. */
public interface f_2 {
}
