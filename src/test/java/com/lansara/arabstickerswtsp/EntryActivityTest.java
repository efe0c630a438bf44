/*
 * Drives the launch flow end to end under Robolectric. LaunchApp.install puts the example packs
 * and an optional contents.json in place, and LaunchApp.launch runs the launcher screen until it
 * hands on. Each test checks which screen opened and what it shows. Two packs lead to the list,
 * one pack goes straight to its details, and a bad or empty pack set keeps the launcher screen
 * with an error. The last test calls StickerPackLoader directly to check its refusals.
 */
package com.lansara.arabstickerswtsp;

import static com.lansara.arabstickerswtsp.MyStickerContentProviderTest.CONTENTS;
import static com.lansara.arabstickerswtsp.MyStickerContentProviderTest.pack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lansara.animalstickers.R;
import com.lansara.arabstickerswtsp.stickers.StickerPackDetailsActivity;

import app.stickers.shared.StickerPack;
import e.x.StickerPackLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EntryActivityTest {

    /**
     * The up arrow counts as shown only when the DISPLAY_HOME_AS_UP bit is set in the action bar's
     * display options.
     */
    private static boolean showsUp(Activity activity) {
        return (activity.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    @Test
    public void twoPacksOpenTheListAndAPickedPackOpensWithUpButton() throws Exception {
        // null keeps the contents.json copied from example/packs, which the assertions below
        // expect to hold two packs, the second named Dogs.
        LaunchApp.install(Paths.get("example/packs"), null);
        Activity list = LaunchApp.launch();
        assertTrue(list instanceof StickerPackListActivity);
        ArrayList<StickerPack> packs = list.getIntent().getParcelableArrayListExtra("sticker_pack_list");
        assertEquals(2, packs.size());
        // The first sticker's emojis keep their order through the provider and the parcelled
        // intent; joining them with a comma rebuilds the stored form.
        assertEquals("😺,❤", String.join(",", packs.get(0).stickers.get(0).emojis));
        ListView listView = list.findViewById(R.id.sticker_pack_list);
        // Item 1 is the second pack, shown as its name and publisher joined by a newline.
        assertEquals("Dogs\nLansara", listView.getAdapter().getItem(1));

        // The click at position 1 picks Dogs. It only records the intent it starts, so
        // LaunchApp.start builds the next screen from that intent.
        listView.performItemClick(null, 1, 1);
        Activity details = LaunchApp.start(shadowOf(list).getNextStartedActivity());
        assertTrue(details instanceof StickerPackDetailsActivity);
        assertEquals("Dogs", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        assertTrue(showsUp(details));
        // Pressing the home item must finish the details screen.
        shadowOf(details).clickMenuItem(android.R.id.home);
        assertTrue(details.isFinishing());
    }

    @Test
    public void onePackOpensItsDetailsWithoutUpButton() throws Exception {
        // A single pack of three stickers is expected to open straight into its details, so there
        // is no list and no up button.
        LaunchApp.install(Paths.get("example/packs"), String.format(CONTENTS, pack("cats", 3)));
        Activity details = LaunchApp.launch();
        assertTrue(details instanceof StickerPackDetailsActivity);
        assertEquals("Name cats", ((TextView) details.findViewById(R.id.pack_name)).getText().toString());
        // The pack helper names the stickers 01.webp to 03.webp, and each line ends with a
        // newline, the last one included.
        assertEquals("01.webp\n02.webp\n03.webp\n", ((TextView) details.findViewById(R.id.sticker_file_names)).getText().toString());
        assertFalse(showsUp(details));
    }

    @Test
    public void loadErrorsShowOnTheLaunchScreen() throws Exception {
        // Two stickers is one below the minimum of three, so verification fails and the launcher
        // screen stays, showing the message.
        LaunchApp.install(Paths.get("example/packs"), String.format(CONTENTS, pack("cats", 2)));
        Activity entry = LaunchApp.launch();
        assertTrue(entry instanceof EntryActivity);
        assertFalse(entry.getActionBar().isShowing());
        assertEquals(View.GONE, entry.findViewById(R.id.entry_activity_progress).getVisibility());
        String shown = ((TextView) entry.findViewById(R.id.error_message)).getText().toString();
        assertTrue(shown, shown.contains("should have 3 to 30 stickers, it has 2, sticker pack identifier: cats"));

        // An empty sticker_packs array gives no packs at all and shows a different message,
        // formatted through the error_message string.
        LaunchApp.install(Paths.get("example/packs"), String.format(CONTENTS, ""));
        entry = LaunchApp.launch();
        assertEquals(entry.getString(R.string.error_message, "could not find any packs"),
                ((TextView) entry.findViewById(R.id.error_message)).getText().toString());
    }

    @Test
    public void packCheckRefusesIncompletePacks() throws Exception {
        // cats lists 01 to 03, all on disk; dogs lists 01 to 04.
        LaunchApp.install(Paths.get("example/packs"), String.format(CONTENTS, pack("cats", 3) + "," + pack("dogs", 4)));
        List<StickerPack> packs = StickerPackLoader.fetchStickerPacks(RuntimeEnvironment.getApplication());
        StickerPackLoader.verifyStickerPack(RuntimeEnvironment.getApplication(), packs.get(0));
        // dogs/04.webp is listed but not on disk
        assertEquals("cannot open 04.webp, sticker pack identifier: dogs",
                assertThrows(IllegalStateException.class, () -> StickerPackLoader.verifyStickerPack(RuntimeEnvironment.getApplication(), packs.get(1))).getMessage());
        // An empty name makes the same pack fail the field checks before any file is opened.
        packs.get(0).name = "";
        assertThrows(IllegalStateException.class, () -> StickerPackLoader.verifyStickerPack(RuntimeEnvironment.getApplication(), packs.get(0)));
        // Four stickers plus 27 copies make 31, one above the maximum. The count check fires
        // before the missing 04.webp is reached.
        packs.get(1).stickers.addAll(Collections.nCopies(27, packs.get(1).stickers.get(0)));
        assertTrue(assertThrows(IllegalStateException.class, () -> StickerPackLoader.verifyStickerPack(RuntimeEnvironment.getApplication(), packs.get(1))).getMessage().contains("it has 31"));
    }
}
