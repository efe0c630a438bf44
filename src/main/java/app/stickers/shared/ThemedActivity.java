package app.stickers.shared;

/**
 * The app's base screen. r() gives its action bar, or null where it has none.
 */
public class ThemedActivity extends e.b.k.l {
}
