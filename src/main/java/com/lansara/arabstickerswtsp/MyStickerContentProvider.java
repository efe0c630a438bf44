/*
 * Read-only content provider that serves sticker pack metadata, per-pack sticker lists and the
 * image files through content URIs. Pack data comes from editor/contents.json in the app's files
 * directory; getStickerPacks parses it lazily and caches it in stickerPacks. onCreate registers
 * fixed routes for metadata and sticker lists, plus one route for each tray and sticker file of
 * the packs known at that moment. query answers with in-memory cursors, and openAssetFile opens
 * the matching file under editor/<identifier>/. Insert, update and delete are rejected.
 */
package com.lansara.arabstickerswtsp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import e.x.StickerPackLoader;

import app.stickers.shared.StickerFile;
import app.stickers.shared.StickerPack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MyStickerContentProvider extends ContentProvider {
    public static final String TAG = MyStickerContentProvider.class.getSimpleName();

    /**
     * Static and shared by every instance; routes are added in onCreate, and a URI that matches
     * none yields NO_MATCH (-1).
     */
    public static final UriMatcher uriMatcher;

    // set to 1 to force the sticker packs to be read again
    public static int reloadFlag;

    /**
     * Route codes returned by uriMatcher; query, openAssetFile and getType each branch on them, so
     * a new code has to be handled in each of them where it applies.
     */
    private static final int METADATA_CODE = 1;
    private static final int METADATA_CODE_FOR_SINGLE_PACK = 2;
    private static final int STICKERS_CODE = 3;
    private static final int STICKERS_ASSET = 4;
    private static final int STICKER_PACK_TRAY_ICON_CODE = 5;
    public static final String AUTHORITY ="com.lansara.animalstickers.mystickercontentprovider";


    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        reloadFlag = 0;
    }
    public static final String CONTENT_FILE_NAME = "contents.json";

    /**
     * Cache of the parsed packs; it stays null until a parse succeeds and keeps its old contents
     * when a later reload cannot read the file.
     */
    public List<StickerPack> stickerPacks;


    @Override
    public boolean onCreate() {

        // Fails at startup if the authority constant and the package name drift apart, e.g.
        // authority com.x.provider under package com.y throws here.
        if (!AUTHORITY.startsWith(Objects.requireNonNull(getContext()).getPackageName())) {
            throw new IllegalStateException("your authority (" + AUTHORITY + ") for the content provider should start with your package name: " + getContext().getPackageName());
        }
        //the call to get the metadata for the sticker packs.
        uriMatcher.addURI(AUTHORITY, "metadata", METADATA_CODE);

        //the call to get the metadata for single sticker pack. * represent the identifier
        uriMatcher.addURI(AUTHORITY, "metadata" + "/*", METADATA_CODE_FOR_SINGLE_PACK);

        // stickers/<identifier> lists the file names and emojis of one pack.
        uriMatcher.addURI(AUTHORITY, "stickers" + "/*", STICKERS_CODE);

        // If the contents file could not be read, the list is empty. No asset paths are
        // registered then, and every asset request falls through to null.
        for (final StickerPack stickerPack : getStickerPacks()) {
            // Asset routes are built from the pack list read at this moment only; packs that first
            // appear after a later reload get no route, so their file URIs match nothing.
            uriMatcher.addURI(AUTHORITY, "stickers_asset" + "/" + stickerPack.identifier + "/" + stickerPack.trayImageFile, STICKER_PACK_TRAY_ICON_CODE);
            for (final StickerFile sticker : stickerPack.stickers) {
                uriMatcher.addURI(AUTHORITY, "stickers_asset" + "/" + stickerPack.identifier + "/" + sticker.fileName, STICKERS_ASSET);
            }
        }

            return true;
    }



    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Log.i(TAG, "query: ");
        // Each branch builds a fresh cursor from getStickerPacks, which rereads the file first
        // when reloadFlag is 1.
        final int matchCode = uriMatcher.match(uri);
        if (matchCode == METADATA_CODE) {
            Log.i(TAG, "query: 1");
            return buildPackInfoCursor(uri, getStickerPacks());
        } else if (matchCode == METADATA_CODE_FOR_SINGLE_PACK) {
            Log.i(TAG, "query: 2");

            // The * segment is the pack identifier; the loop stops at the first match, so the
            // cursor has at most one row and is empty for an unknown identifier.
            String identifier = uri.getLastPathSegment();
            ArrayList<StickerPack> stickerPacks = new ArrayList<>();
            for (StickerPack stickerPack : getStickerPacks()) {
                if (identifier.equals(stickerPack.identifier)) {
                    stickerPacks.add(stickerPack);
                    break;
                }
            }
            return buildPackInfoCursor(uri, stickerPacks);
        } else if (matchCode == STICKERS_CODE) {
            Log.i(TAG, "query: 3");
            // Unlike the single-pack lookup, this loop does not stop, so every pack sharing the
            // identifier adds rows; emojis are joined by commas, e.g. [a, b] becomes "a,b".
            String identifier = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
            for (StickerPack stickerPack : getStickerPacks()) {
                if (identifier.equals(stickerPack.identifier)) {
                    for (StickerFile sticker : stickerPack.stickers) {
                        cursor.addRow(new Object[]{sticker.fileName, TextUtils.join(",", sticker.emojis)});
                    }
                }
            }
            // Registers the URI so that observers notified on it can query again.
            cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
            return cursor;
        }

        // Any other route, including stickers_asset paths, is rejected here; those are served only
        // through openAssetFile.
        throw new IllegalArgumentException("Unknown URI: " + uri);
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        Log.i(TAG, "openAssetFile: " + uri);
        int matchCode = uriMatcher.match(uri);
        Log.i(TAG, "openAssetFile: 1" + matchCode);
        switch (matchCode) {
            case STICKERS_ASSET:
            case STICKER_PACK_TRAY_ICON_CODE:
                Log.i(TAG, "openAssetFile: 2");
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments.size() != 3) {
                    throw new IllegalArgumentException("path segments should be 3, uri is: " + uri);
                }
                String fileName = pathSegments.get(pathSegments.size() - 1);
                final String identifier = pathSegments.get(pathSegments.size() - 2);
                if (TextUtils.isEmpty(identifier)) {
                    throw new IllegalArgumentException("identifier is empty, uri: " + uri);
                }
                if (TextUtils.isEmpty(fileName)) {
                    throw new IllegalArgumentException("file name is empty, uri: " + uri);
                }
                //making sure the file that is trying to be fetched is in a sticker pack
                for (StickerPack stickerPack : getStickerPacks()) {
                    if (identifier.equals(stickerPack.identifier)) {
                        // The tray file is checked before the sticker list; a pack whose
                        // identifier matches but lacks the file does not end the search, so later
                        // packs are still tried.
                        if (fileName.equals(stickerPack.trayImageFile)) {
                            Log.i(TAG, "getImageAsset: 1");
                            return openStickerFile(fileName, identifier);
                        } else {
                            for (StickerFile sticker : stickerPack.stickers) {
                                Log.i(TAG, "getImageAsset: 2");
                                if (fileName.equals(sticker.fileName)) {
                                    return openStickerFile(fileName, identifier);
                                }
                            }
                        }
                    }
                }
                // No listed pack owns the requested file, so nothing is opened.
                return null;
            default:
                break;
        }
        // Unmatched URIs return null here rather than throwing, unlike query and getType.
        return null;
    }
    /**
     * Loads lazily on the first call, and again when reloadFlag is 1. The flag is cleared after
     * any attempt, whether or not reading succeeded. While nothing could be read, the list is empty.
     */
    public final List<StickerPack> getStickerPacks() {

        if (stickerPacks == null || reloadFlag == 1) {
            loadStickerPacks();
            reloadFlag = 0;
        }

        return stickerPacks == null ? new ArrayList<>() : stickerPacks;
    }
    /**
     * Reads the same editor/contents.json that the application's getContentsJsonFile points to;
     * try-with-resources closes the stream whether parsing succeeds or fails.
     */
    public final synchronized void loadStickerPacks()  {
        try (InputStream contentsInputStream = new FileInputStream(new File(getContext().getFilesDir(),"editor/"+ CONTENT_FILE_NAME))) {
            stickerPacks = StickerPackLoader.parseStickerPacks(contentsInputStream);
        } catch (IOException | IllegalStateException e) {
            // an unreadable contents file leaves the loaded packs as they are
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The provider is read-only: insert, update and delete all throw.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public String getType(Uri uri) {
        Log.i(TAG, "getType: ");

        // Directory types mark multi-row cursors and the item type the single-pack cursor; asset
        // routes report image types, webp for stickers and png for tray icons.
        final int matchCode = uriMatcher.match(uri);
        switch (matchCode) {
            case METADATA_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_CODE_FOR_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS_CODE:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                return "image/webp";
            case STICKER_PACK_TRAY_ICON_CODE:
                return "image/png";
            default:
                  throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }


    /**
     * Builds one row per pack in the given list; an empty list gives a cursor with all columns and
     * no rows.
     */
    public final Cursor buildPackInfoCursor(final Uri uri, final List<StickerPack> stickerPacks) {
        Log.i(TAG, "getStickerPackInfo: ");
        // The column order must match the order of the builder.add calls below, since each add
        // fills the next column; twelve columns take twelve values.
        final MatrixCursor cursor = new MatrixCursor(new String[]{
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website",
                "image_data_version",
                "whatsapp_will_not_cache_stickers"
        });
        for (final StickerPack stickerPack : stickerPacks) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            builder.add(stickerPack.identifier);
            builder.add(stickerPack.name);
            builder.add(stickerPack.publisher);
            builder.add(stickerPack.trayImageFile);
            builder.add(stickerPack.androidPlayStoreLink);
            builder.add(stickerPack.iosAppDownloadLink);
            builder.add(stickerPack.publisherEmail);
            builder.add(stickerPack.publisherWebsite);
            builder.add(stickerPack.privacyPolicyWebsite);
            builder.add(stickerPack.licenseAgreementWebsite);

            builder.add(stickerPack.imageDataVersion);
            // The flag is stored as 1 or 0 rather than as a boolean object.
            builder.add(stickerPack.whatsappWillNotCacheStickers ? 1 : 0);


            Log.i(TAG, "getStickerPackInfo: " + stickerPack.identifier);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.name);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisher);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.trayImageFile);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.androidPlayStoreLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.iosAppDownloadLink);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherEmail);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.publisherWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.privacyPolicyWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.licenseAgreementWebsite);
            Log.i(TAG, "getStickerPackInfo: " + stickerPack.imageDataVersion);
            Log.i(TAG, "getStickerPackInfo: " + (stickerPack.whatsappWillNotCacheStickers ? 1 : 0));

        }
        cursor.setNotificationUri(Objects.requireNonNull(getContext()).getContentResolver(), uri);
        return cursor;
    }

    public final AssetFileDescriptor openStickerFile(final String fileName, final String identifier) {
        // Files live under files/editor/<identifier>/<fileName>, e.g. editor/pack1/cat.webp.
        File file = new File(getContext().getFilesDir(),"editor/"+identifier+"/"+fileName);
        Log.i(TAG, "fetchFile: "+file.exists());
        Log.i(TAG, "fetchFile: "+file.getAbsolutePath());
        try {
            Log.i(TAG, "fetchFile: notnull");
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);

            // Offset 0 with an unknown length makes the descriptor cover the whole file.
            return new AssetFileDescriptor(pfd, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.i(TAG, "fetchFile: null");
        }
        return null;
    }

}
