/*
 * Builds a list with one row per pack from the StickerPack list in the "sticker_pack_list" extra.
 * A tap starts StickerPackDetailsActivity with the chosen pack and a flag asking for the up
 * button.
 */
package com.lansara.arabstickerswtsp;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lansara.animalstickers.R;
import com.lansara.arabstickerswtsp.stickers.StickerPackDetailsActivity;

import app.stickers.shared.StickerPack;
import app.stickers.shared.ThemedActivity;

import java.util.ArrayList;

/**
 * Lists the packs that EntryActivity hands on. Picking one opens its detail screen, with an up
 * button back to this list.
 */
public class StickerPackListActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_list);
        ArrayList<StickerPack> stickerPackList = getIntent().getParcelableArrayListExtra("sticker_pack_list");
        ArrayList<String> rows = new ArrayList<>();
        for (StickerPack stickerPack : stickerPackList) {
            // Name and publisher are joined by a newline, so a pack named Dogs shows as "Dogs"
            // over its publisher, inside one list item.
            rows.add(stickerPack.name + "\n" + stickerPack.publisher);
        }
        ListView listView = findViewById(R.id.sticker_pack_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, StickerPackDetailsActivity.class);
            intent.putExtra("show_up_button", true);
            // rows was built in the same order as stickerPackList, so the tapped position picks
            // the matching pack.
            intent.putExtra("sticker_pack", stickerPackList.get(position));
            startActivity(intent);
        });
    }
}
