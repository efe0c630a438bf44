package com.lansara.arabstickerswtsp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import com.lansara.animalstickers.R;

import app.stickers.shared.StickerPack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/**
 * Starts the app as its host would (mvn -q test -Dtest=LaunchApp -Dpacks=DIR): installs the packs
 * in DIR, launches the launcher screen, prints the screen that opens, then the provider's rows as
 * the messaging app reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void run() throws Exception {
        install(Paths.get(System.getProperty("packs", "example/packs")), null);
        Activity screen = launch();
        if (screen instanceof EntryActivity) {
            System.out.println("EntryActivity shows: " + ((TextView) screen.findViewById(R.id.error_message)).getText());
        } else {
            List<StickerPack> packs = screen.getIntent().hasExtra("sticker_pack_list")
                    ? screen.getIntent().getParcelableArrayListExtra("sticker_pack_list")
                    : List.of((StickerPack) screen.getIntent().getParcelableExtra("sticker_pack"));
            System.out.println(screen.getClass().getSimpleName() + " opened with " + packs.size() + " pack(s):");
            for (StickerPack pack : packs) {
                System.out.println("  " + pack.identifier + ": " + pack.name + " by " + pack.publisher + ", " + pack.stickers.size() + " stickers");
            }
        }
        Uri base = Uri.parse("content://" + MyStickerContentProvider.AUTHORITY);
        List<String> identifiers = print(Uri.withAppendedPath(base, "metadata"));
        for (String identifier : identifiers) {
            print(Uri.withAppendedPath(base, "stickers/" + identifier));
        }
    }

    /**
     * Copies DIR into files/editor, replaces its contents.json with the given text if any, and
     * creates the provider again, as a new process start would.
     */
    static void install(Path dir, String contents) throws Exception {
        Path editor = new File(RuntimeEnvironment.getApplication().getFilesDir(), "editor").toPath();
        try (Stream<Path> files = Files.walk(dir)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = editor.resolve(dir.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        if (contents != null) {
            Files.write(editor.resolve("contents.json"), contents.getBytes(StandardCharsets.UTF_8));
        }
        Robolectric.setupContentProvider(MyStickerContentProvider.class, MyStickerContentProvider.AUTHORITY);
    }

    /**
     * Launches the manifest's launcher screen, lets its pack load finish, and starts the screen it
     * opens. Returns that screen, or the launcher screen when it opened none.
     */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        EntryActivity entry = (EntryActivity) start(launcher);
        entry.loadTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(entry).getNextStartedActivity();
        return next == null ? entry : start(next);
    }

    /**
     * Creates, starts and resumes the activity that the intent names. The intent is parcelled
     * first, as it is on its way through the system.
     */
    static Activity start(Intent intent) throws Exception {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        intent.setExtrasClassLoader(StickerPack.class.getClassLoader());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static List<String> print(Uri uri) {
        List<String> firstColumn = new ArrayList<>();
        System.out.println(uri + ":");
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(" ");
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    row.append(' ').append(cursor.getColumnName(i)).append('=').append(cursor.getString(i));
                }
                firstColumn.add(cursor.getString(0));
                System.out.println(row);
            }
        }
        return firstColumn;
    }
}
