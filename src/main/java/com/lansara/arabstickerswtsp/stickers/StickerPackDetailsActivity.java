/*
 * Reads the StickerPack from the "sticker_pack" extra and fills three text views with its name,
 * its publisher and its sticker file names, one per line. The "show_up_button" extra, false when
 * absent, decides whether the action bar shows the up arrow. Pressing that arrow finishes the
 * activity.
 */
package com.lansara.arabstickerswtsp.stickers;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.lansara.animalstickers.R;

import app.stickers.shared.StickerFile;
import app.stickers.shared.StickerPack;
import app.stickers.shared.ThemedActivity;

/**
 * Shows one pack: its name, publisher and sticker files. The up button, shown only when asked
 * for, closes the screen.
 */
public class StickerPackDetailsActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_details);
        StickerPack stickerPack = getIntent().getParcelableExtra("sticker_pack");
        // Guarded because the screen may have no action bar, in which case the up arrow is simply
        // not offered.
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("show_up_button", false));
        }
        ((TextView) findViewById(R.id.pack_name)).setText(stickerPack.name);
        ((TextView) findViewById(R.id.pack_publisher)).setText(stickerPack.publisher);
        StringBuilder fileNames = new StringBuilder();
        for (StickerFile sticker : stickerPack.stickers) {
            // Every name is followed by a newline, the last one included, so three stickers give
            // "01.webp\n02.webp\n03.webp\n".
            fileNames.append(sticker.fileName).append('\n');
        }
        ((TextView) findViewById(R.id.sticker_file_names)).setText(fileNames);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here; every other item goes to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
