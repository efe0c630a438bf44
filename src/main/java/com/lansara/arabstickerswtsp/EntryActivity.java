/*
 * Launch screen that loads the sticker packs off the main thread and then sends the user on.
 * onCreate shows the progress view and starts a PackLoadTask, which fetches and verifies every
 * pack in the background and returns either an error message or the pack list. Back on the main
 * thread the task hides the progress view. It then either shows the error text, or opens the list
 * screen for several packs or the detail screen for one and finishes this activity. onDestroy
 * cancels a task that is still running.
 */
package com.lansara.arabstickerswtsp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.lansara.animalstickers.R;
import com.lansara.arabstickerswtsp.stickers.StickerPackDetailsActivity;

import e.x.StickerPackLoader;

import app.stickers.shared.StickerPack;
import app.stickers.shared.ThemedActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EntryActivity extends ThemedActivity {
    public PackLoadTask loadTask;
    public View progressView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entry);
        // Zero animation resources make the screen appear without a transition; the same call
        // after finish suppresses the exit transition.
        overridePendingTransition(0, 0);
        if (r() != null) {
            r().f();
        }

        progressView = findViewById(R.id.entry_activity_progress);
        this.loadTask = new PackLoadTask(this);
        this.loadTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling keeps onPostExecute from running for an activity that has already been
        // destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            this.loadTask.cancel(true);
        }
    }

    /**
     * On failure the pair's first holds the message and second is null; on success first is null
     * and second holds the verified packs.
     */
    public static class PackLoadTask extends AsyncTask<Void, Void, Pair<String, ArrayList<StickerPack>>> {
        /**
         * Weak so the task does not keep a destroyed activity reachable; both callbacks check it
         * for null before use.
         */
        public final WeakReference<EntryActivity> activityRef;

        public PackLoadTask(EntryActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public Pair<String, ArrayList<StickerPack>> doInBackground(Void... voids) {
            try {
                Context context = activityRef.get();
                if (context != null) {
                    ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(context);
                    // An empty list is reported as an error here, so the success branch of
                    // onPostExecute only ever sees at least one pack.
                    if (stickerPackList.size() == 0) {
                        return new Pair<>("could not find any packs", null);
                    }
                    for (StickerPack stickerPack : stickerPackList) {
                        StickerPackLoader.verifyStickerPack(context, stickerPack);
                    }

                    return new Pair<>(null, stickerPackList);
                } else {
                    return new Pair<>("could not fetch sticker packs", null);
                }
            } catch (Exception e) {
                Log.e("EntryActivity", "error fetching sticker packs", e);
                return new Pair<>(e.getMessage(), null);
            }
        }

        @Override
        public void onPostExecute(Pair<String, ArrayList<StickerPack>> stringListPair) {
            EntryActivity entryActivity = activityRef.get();
            if (entryActivity != null) {
                if (stringListPair.first != null) {
                    String error = stringListPair.first;
                    entryActivity.progressView.setVisibility(View.GONE);
                    Log.e("EntryActivity", "error fetching sticker packs, " + error);
                    TextView errorView = entryActivity.findViewById(R.id.error_message);
                    String errorMessage = entryActivity.getString(R.string.error_message, error);
                    errorView.setText(errorMessage);
                } else {
                    ArrayList<StickerPack> stickerPackList = stringListPair.second;
                    entryActivity.progressView.setVisibility(View.GONE);
                    Intent intentToStart;
                    // For example, three packs go to the list screen as a parcelable list, while a
                    // single pack opens its detail screen directly with the up button hidden.
                    if (stickerPackList.size() > 1) {
                        intentToStart = new Intent(entryActivity, StickerPackListActivity.class);
                        intentToStart.putParcelableArrayListExtra("sticker_pack_list", stickerPackList);
                    } else {
                        //open detail activity directly.
                        intentToStart = new Intent(entryActivity, StickerPackDetailsActivity.class);
                        intentToStart.putExtra("show_up_button", false);
                        intentToStart.putExtra("sticker_pack", stickerPackList.get(0));
                    }
                    entryActivity.startActivity(intentToStart);
                    // Finishing removes the entry screen from the back stack, so going back from
                    // the next screen does not return here.
                    entryActivity.finish();
                    entryActivity.overridePendingTransition(0, 0);
                }
            }
        }
    }
}
