/*
 * Checks MyStickerContentProvider through a real ContentResolver: the rows it serves for metadata
 * and stickers URIs, the files it opens, the MIME types it reports, and its behaviour on bad
 * contents.json. CONTENTS is a contents.json template with one %s slot for the pack list, and
 * pack() builds one pack object to fill it. EntryActivityTest reuses both.
 */
package com.lansara.arabstickerswtsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import e.x.StickerPackLoader;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class MyStickerContentProviderTest {
    /**
     * The %s sits inside the sticker_packs array. String.format(CONTENTS, "") gives an empty
     * array, and comma-joined pack() strings give several packs. Both store links are top-level,
     * so every pack gets the same pair.
     */
    static final String CONTENTS = "{\"android_play_store_link\": \"https://play.example/app\", \"ios_app_store_link\": \"https://ios.example/app\", \"sticker_packs\": [%s]}";
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** A pack of the example's files: its tray and the given number of stickers, 01.webp on. */
    static String pack(String identifier, int stickers) {
        // For 3, builds three sticker objects named 01.webp, 02.webp and 03.webp, each with the
        // same two emojis. %02d pads to two digits, so 10 gives 10.webp.
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= stickers; i++) {
            // The comma goes before every element except the first, so the array has no trailing
            // comma.
            list.append(i > 1 ? "," : "").append(String.format("{\"image_file\": \"%02d.webp\", \"emojis\": [\"😺\", \"❤\"]}", i));
        }
        // Every pack shares the tray.png name, the publisher and the image data version, and sets
        // avoid_cache to true. Only the identifier and the name built from it differ.
        return "{\"identifier\": \"" + identifier + "\", \"name\": \"Name " + identifier + "\", \"publisher\": \"Lansara\", \"tray_image_file\": \"tray.png\", "
                + "\"image_data_version\": \"2\", \"avoid_cache\": true, \"stickers\": [" + list + "]}";
    }

    static Uri uri(String path) {
        return Uri.parse("content://" + MyStickerContentProvider.AUTHORITY + "/" + path);
    }

    @Test
    public void servesPackRowsStickerRowsAndFiles() throws Exception {
        // dogs has only two stickers, yet the count of 2 checked below shows that the provider
        // still serves it, so serving does not apply verifyStickerPack's minimum.
        LaunchApp.install(Paths.get("example/packs"), String.format(CONTENTS, pack("cats", 3) + "," + pack("dogs", 2)));
        try (Cursor cursor = resolver.query(uri("metadata"), null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("cats", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Name cats", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("tray.png", cursor.getString(cursor.getColumnIndexOrThrow("sticker_pack_icon")));
            // The top-level links from CONTENTS appear in each pack row.
            assertEquals("https://play.example/app", cursor.getString(cursor.getColumnIndexOrThrow("android_play_store_link")));
            assertEquals("https://ios.example/app", cursor.getString(cursor.getColumnIndexOrThrow("ios_app_download_link")));
            assertEquals("2", cursor.getString(cursor.getColumnIndexOrThrow("image_data_version")));
            // avoid_cache true comes back as the integer 1.
            assertEquals(1, cursor.getInt(cursor.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")));
            cursor.moveToNext();
            // Column 0 holds the identifier, which the shorter checks below rely on.
            assertEquals("dogs", cursor.getString(0));
        }
        // metadata/<identifier> narrows the result to the one matching pack.
        try (Cursor cursor = resolver.query(uri("metadata/dogs"), null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("dogs", cursor.getString(0));
        }
        try (Cursor cursor = resolver.query(uri("stickers/dogs"), null, null, null, null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("01.webp", cursor.getString(cursor.getColumnIndexOrThrow("sticker_file_name")));
            // The two emojis come back as one column value joined by a comma.
            assertEquals("😺,❤", cursor.getString(cursor.getColumnIndexOrThrow("sticker_emoji")));
        }
        assertNotNull(resolver.openAssetFileDescriptor(uri("stickers_asset/dogs/02.webp"), "r"));
        assertNotNull(resolver.openAssetFileDescriptor(uri("stickers_asset/dogs/tray.png"), "r"));
        // dogs/03.webp is on disk but not listed in the pack
        assertNull(resolver.openAssetFileDescriptor(uri("stickers_asset/dogs/03.webp"), "r"));
    }

    @Test
    public void reportsTypesAndRefusesUnknownUris() throws Exception {
        LaunchApp.install(Paths.get("example/packs"), null);
        String authority = MyStickerContentProvider.AUTHORITY;
        // A list URI reports a vnd.android.cursor.dir type and a single-pack URI a
        // vnd.android.cursor.item type; asset types follow the file extension.
        assertEquals("vnd.android.cursor.dir/vnd." + authority + ".metadata", resolver.getType(uri("metadata")));
        assertEquals("vnd.android.cursor.item/vnd." + authority + ".metadata", resolver.getType(uri("metadata/cats")));
        assertEquals("vnd.android.cursor.dir/vnd." + authority + ".stickers", resolver.getType(uri("stickers/cats")));
        assertEquals("image/webp", resolver.getType(uri("stickers_asset/cats/01.webp")));
        assertEquals("image/png", resolver.getType(uri("stickers_asset/cats/tray.png")));
        // A path outside the known patterns makes query throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> resolver.query(uri("unknown"), null, null, null, null));
    }

    @Test
    public void malformedContentsAreCaughtAndGiveEmptyCursors() throws Exception {
        // A truncated document fails with IOException from the reader. A well-formed document with
        // a number where the array belongs fails with IllegalStateException.
        assertThrows(IOException.class, () -> StickerPackLoader.parseStickerPacks(new ByteArrayInputStream("{\"sticker_packs\": [".getBytes(StandardCharsets.UTF_8))));
        assertThrows(IllegalStateException.class, () -> StickerPackLoader.parseStickerPacks(new ByteArrayInputStream("{\"sticker_packs\": 3}".getBytes(StandardCharsets.UTF_8))));
        // The same bad contents, once installed, does not make the queries throw; every path below
        // returns a cursor with no rows.
        LaunchApp.install(Paths.get("example/packs"), "{\"sticker_packs\": 3}");
        for (String path : new String[]{"metadata", "metadata/cats", "stickers/cats"}) {
            try (Cursor cursor = resolver.query(uri(path), null, null, null, null)) {
                assertEquals(path, 0, cursor.getCount());
            }
        }
    }
}
