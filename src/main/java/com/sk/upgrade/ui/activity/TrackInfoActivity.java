/*
 * Shows details of one audio track: its cover art, a column of labelled metadata rows read from
 * MediaStore and the file, and the file's location and size. The track defaults to MusicService's
 * current song and is replaced by a Track passed in the intent under "key_track". initialize binds
 * the views, picks the track, then builds the rows in a fixed order through addInfoRow.
 */
package com.sk.upgrade.ui.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sk.music.R;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.ui.activity.base.BaseActivity;
import com.sk.upgrade.util.MusicUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class TrackInfoActivity extends BaseActivity {
    protected LinearLayout containerView;
    protected ImageView ivCover;
    /**
     * Taken when the activity object is constructed; initialize may replace it.
     */
    Track track = MusicService.getCurrentSong();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_track_info;
    }

    private void showTrackInfo() {
        String size;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        // Any exception ends the list early and leaves the rows already added, for example from a
        // bad data source, a non-numeric bit rate or an unresolvable path. The retriever is
        // released on every path.
        try {
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, this.track.getId());
            if (uri == null) {
                return;
            }
            retriever.setDataSource(this, uri);
            String album = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM);
            String artistName = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
            String author = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_AUTHOR);
            String composer = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_COMPOSER);
            String bitRate = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            String genre = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_GENRE);
            if (!TextUtils.isEmpty(bitRate)) {
                // Converts bits per second to kilobits with integer division, so "320000" becomes
                // "320kbps".
                bitRate = (Integer.parseInt(bitRate) / 1000) + "kbps";
            }
            addInfoRow("Title: ", this.track.getTitle());
            addInfoRow("Album: ", album);
            addInfoRow("Author: ", author);
            addInfoRow("Artist: ", artistName);
            addInfoRow("Composer: ", composer);
            addInfoRow("Bit Rate: ", bitRate);
            addInfoRow("Genre: ", genre);
            byte[] coverData = retriever.getEmbeddedPicture();
            // Glide loads the embedded picture bytes as a bitmap and hands the result to
            // CoverTarget together with the cover view.
            com.bumptech.glide.Glide.with(this).load(coverData).asBitmap().into(new CoverTarget(this, this.ivCover));
            File file = new File(MusicUtils.getFilePath(getBaseContext(), uri));
            // When the resolved path does not exist, only the Location and Size rows are skipped.
            if (!file.exists()) {
                return;
            }
            // Shows the shorter /sdcard path for primary storage.
            addInfoRow("Location: ", file.getPath().replace("/storage/emulated/0/", "/sdcard/"));
            // Sizes above 1 MiB print MB plus whole KBytes, sizes above 1 KiB print KB plus raw
            // bytes, and smaller ones print raw bytes. For 5,242,880 bytes the result is "5.00 MB
            // (5120 KBytes)"; for 2048 it is "2.00KB (2048.0 Bytes)", where the .0 comes from the
            // double. The default locale sets the decimal separator.
            double length = file.length();
            if (length > 1048576.0d) {
                size = String.format(Locale.getDefault(), "%.2f", length / 1048576.0d) + " MB ("
                        + String.format(Locale.getDefault(), "%.0f", length / 1024.0d) + " KBytes)";
            } else if (length > 1024.0d) {
                size = String.format(Locale.getDefault(), "%.2f", length / 1024.0d) + "KB (" + length + " Bytes)";
            } else {
                size = length + " Bytes";
            }
            addInfoRow("Size: ", size);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release is declared to throw IOException, so it gets its own catch.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initialize(Bundle bundle, Intent intent) {
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("key_track")) {
            this.track = (Track) extras.getSerializable("key_track");
        }
        showTrackInfo();
    }

    /**
     * Inflates one title and value row and appends it to the container, so rows appear in call
     * order. A null, empty or literal "null" value shows the unknown string; isEmpty runs first,
     * so a null value never reaches equalsIgnoreCase.
     */
    private void addInfoRow(String metaTextTitle, String metaTextValue) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.layout_track_info_item, null, false);
        TextView metaTitle = view.findViewById(R.id.tv_info_title);
        TextView metaValue = view.findViewById(R.id.tv_info_value);
        metaTitle.setText(metaTextTitle);
        if (TextUtils.isEmpty(metaTextValue) || metaTextValue.equalsIgnoreCase("null")) {
            metaValue.setText(R.string.unknown);
        } else {
            metaValue.setText(metaTextValue);
        }
        this.containerView.addView(view);
    }
}
