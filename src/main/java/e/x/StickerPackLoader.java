/*
 * Turns contents.json into StickerPack objects with a streaming JsonReader. It also reads the same
 * packs back from MyStickerContentProvider through a ContentResolver, and checks a pack before it
 * is offered. parseStickerPacks walks the top-level object and hands each pack and sticker object
 * to its own reader. fetchStickerPacks queries the metadata URI, then one stickers URI per pack
 * row. verifyStickerPack checks the required fields and the sticker count first, then opens every
 * file. All provider URIs come from uri(), so they share one authority and path layout.
 */
package e.x;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.JsonReader;

import com.lansara.arabstickerswtsp.MyStickerContentProvider;

import app.stickers.shared.StickerFile;
import app.stickers.shared.StickerPack;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Sticker pack logic: parses contents.json, reads the packs back through the content provider as
 * the messaging app does, and checks a pack before it is offered.
 */
public class StickerPackLoader {

    /**
     * Parses the contents.json format. The two top-level store links are copied into every pack.
     */
    public static List<StickerPack> parseStickerPacks(InputStream inputStream) throws IOException {
        List<StickerPack> stickerPacks = new ArrayList<>();
        // The store links may appear before or after sticker_packs, so they are collected here and
        // applied to the packs only once the whole object has been read.
        String androidPlayStoreLink = null;
        String iosAppDownloadLink = null;
        // Closing the reader also closes the stream passed in. A truncated document throws
        // IOException. A value of the wrong type, such as a number for sticker_packs, throws
        // IllegalStateException from beginArray.
        try (JsonReader reader = new JsonReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                if (key.equals("android_play_store_link")) {
                    androidPlayStoreLink = reader.nextString();
                } else if (key.equals("ios_app_store_link")) {
                    iosAppDownloadLink = reader.nextString();
                } else if (key.equals("sticker_packs")) {
                    reader.beginArray();
                    while (reader.hasNext()) {
                        stickerPacks.add(readStickerPack(reader));
                    }
                    reader.endArray();
                } else {
                    // Unknown keys are skipped whole, nested objects and arrays included, so extra
                    // fields in contents.json are tolerated.
                    reader.skipValue();
                }
            }
            reader.endObject();
        }
        // If contents.json has no link keys, both stay null and every pack gets null links.
        for (StickerPack stickerPack : stickerPacks) {
            stickerPack.androidPlayStoreLink = androidPlayStoreLink;
            stickerPack.iosAppDownloadLink = iosAppDownloadLink;
        }
        return stickerPacks;
    }

    /**
     * Reads one pack object with its keys in any order. A missing key leaves its field null, or
     * false for avoid_cache, or an empty sticker list for stickers.
     */
    private static StickerPack readStickerPack(JsonReader reader) throws IOException {
        StickerPack stickerPack = new StickerPack();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            switch (key) {
                case "identifier": stickerPack.identifier = reader.nextString(); break;
                case "name": stickerPack.name = reader.nextString(); break;
                case "publisher": stickerPack.publisher = reader.nextString(); break;
                case "tray_image_file": stickerPack.trayImageFile = reader.nextString(); break;
                case "image_data_version": stickerPack.imageDataVersion = reader.nextString(); break;
                // avoid_cache must be a JSON boolean; a quoted "true" makes nextBoolean throw
                // IllegalStateException.
                case "avoid_cache": stickerPack.whatsappWillNotCacheStickers = reader.nextBoolean(); break;
                case "publisher_email": stickerPack.publisherEmail = reader.nextString(); break;
                case "publisher_website": stickerPack.publisherWebsite = reader.nextString(); break;
                case "privacy_policy_website": stickerPack.privacyPolicyWebsite = reader.nextString(); break;
                case "license_agreement_website": stickerPack.licenseAgreementWebsite = reader.nextString(); break;
                case "stickers":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        stickerPack.stickers.add(readSticker(reader));
                    }
                    reader.endArray();
                    break;
                default: reader.skipValue();
            }
        }
        reader.endObject();
        return stickerPack;
    }

    /**
     * Reads one sticker object, appending its emojis in document order. A sticker without
     * image_file keeps a null fileName, which verifyStickerPack later rejects.
     */
    private static StickerFile readSticker(JsonReader reader) throws IOException {
        StickerFile sticker = new StickerFile();
        reader.beginObject();
        while (reader.hasNext()) {
            String key = reader.nextName();
            if (key.equals("image_file")) {
                sticker.fileName = reader.nextString();
            } else if (key.equals("emojis")) {
                reader.beginArray();
                while (reader.hasNext()) {
                    sticker.emojis.add(reader.nextString());
                }
                reader.endArray();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return sticker;
    }

    /**
     * Reads all packs with their stickers through the provider's metadata and stickers URIs.
     */
    public static ArrayList<StickerPack> fetchStickerPacks(Context context) {
        ArrayList<StickerPack> stickerPacks = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // A null cursor ends the loop at once and gives an empty list; try-with-resources skips
        // closing a null resource.
        try (Cursor cursor = resolver.query(uri("metadata"), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                StickerPack stickerPack = new StickerPack();
                stickerPack.identifier = column(cursor, "sticker_pack_identifier");
                stickerPack.name = column(cursor, "sticker_pack_name");
                stickerPack.publisher = column(cursor, "sticker_pack_publisher");
                stickerPack.trayImageFile = column(cursor, "sticker_pack_icon");
                stickerPack.androidPlayStoreLink = column(cursor, "android_play_store_link");
                stickerPack.iosAppDownloadLink = column(cursor, "ios_app_download_link");
                stickerPack.publisherEmail = column(cursor, "sticker_pack_publisher_email");
                stickerPack.publisherWebsite = column(cursor, "sticker_pack_publisher_website");
                stickerPack.privacyPolicyWebsite = column(cursor, "sticker_pack_privacy_policy_website");
                stickerPack.licenseAgreementWebsite = column(cursor, "sticker_pack_license_agreement_website");
                stickerPack.imageDataVersion = column(cursor, "image_data_version");
                // The cache flag is an integer column. Only 1 maps to true, so 0 or any other
                // number reads as false.
                stickerPack.whatsappWillNotCacheStickers = cursor.getInt(cursor.getColumnIndexOrThrow("whatsapp_will_not_cache_stickers")) == 1;
                // One stickers query is made per pack row, at stickers/<identifier>, and the inner
                // cursor is closed before the next pack row is read.
                try (Cursor stickers = resolver.query(uri("stickers", stickerPack.identifier), null, null, null, null)) {
                    while (stickers != null && stickers.moveToNext()) {
                        StickerFile sticker = new StickerFile();
                        sticker.fileName = column(stickers, "sticker_file_name");
                        String emojis = column(stickers, "sticker_emoji");
                        // The emojis arrive as one comma-joined value, so "x,y" becomes two
                        // entries. An empty or null value leaves the list empty instead of adding
                        // a single empty string.
                        if (!TextUtils.isEmpty(emojis)) {
                            sticker.emojis.addAll(Arrays.asList(emojis.split(",")));
                        }
                        stickerPack.stickers.add(sticker);
                    }
                }
                stickerPacks.add(stickerPack);
            }
        }
        return stickerPacks;
    }

    /**
     * Throws IllegalStateException, naming the pack and the fault, when the pack can't be offered.
     */
    public static void verifyStickerPack(Context context, StickerPack stickerPack) {
        String identifier = stickerPack.identifier;
        // Checks run from cheapest to costliest: identifier, name, publisher and tray name, then
        // the sticker count, and file opens only at the end. The first fault found is the one
        // reported. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(identifier)) {
            throw new IllegalStateException("sticker pack identifier is empty");
        }
        if (TextUtils.isEmpty(stickerPack.name)) {
            throw new IllegalStateException("sticker pack name is empty, sticker pack identifier: " + identifier);
        }
        if (TextUtils.isEmpty(stickerPack.publisher)) {
            throw new IllegalStateException("sticker pack publisher is empty, sticker pack identifier: " + identifier);
        }
        if (TextUtils.isEmpty(stickerPack.trayImageFile)) {
            throw new IllegalStateException("sticker pack tray image file is empty, sticker pack identifier: " + identifier);
        }
        int count = stickerPack.stickers.size();
        // The allowed range is 3 to 30 inclusive, so 2 or 31 stickers fail here, before any file
        // is opened.
        if (count < 3 || count > 30) {
            throw new IllegalStateException("sticker pack should have 3 to 30 stickers, it has " + count + ", sticker pack identifier: " + identifier);
        }
        // The tray image is opened before the stickers, through the same stickers_asset URI form
        // as they are.
        checkOpens(context, identifier, stickerPack.trayImageFile);
        for (StickerFile sticker : stickerPack.stickers) {
            // A sticker with no file name fails here, before any URI is built for it.
            if (TextUtils.isEmpty(sticker.fileName)) {
                throw new IllegalStateException("a sticker has no file name, sticker pack identifier: " + identifier);
            }
            checkOpens(context, identifier, sticker.fileName);
        }
    }

    private static void checkOpens(Context context, String identifier, String fileName) {
        // The message is built up front so that the null-descriptor case and the IOException case
        // report the same text, e.g. "cannot open 04.webp, sticker pack identifier: dogs".
        String error = "cannot open " + fileName + ", sticker pack identifier: " + identifier;
        // Opening the file is the whole check; try-with-resources closes the descriptor again at
        // once. The URI has the form stickers_asset/<identifier>/<fileName>.
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri("stickers_asset", identifier, fileName), "r")) {
            // The provider can answer with null instead of throwing, as it does for a file on disk
            // that the pack does not list, so null counts as a failure too.
            if (descriptor == null) {
                throw new IllegalStateException(error);
            }
        } catch (IOException e) {
            // The IOException, whether it comes from opening or from closing, is kept as the
            // cause.
            throw new IllegalStateException(error, e);
        }
    }

    private static String column(Cursor cursor, String name) {
        // getColumnIndexOrThrow makes a missing column fail with IllegalArgumentException instead
        // of reading at index -1.
        return cursor.getString(cursor.getColumnIndexOrThrow(name));
    }

    private static Uri uri(String... segments) {
        Uri.Builder builder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(MyStickerContentProvider.AUTHORITY);
        for (String segment : segments) {
            builder.appendPath(segment);
        }
        return builder.build();
    }
}
