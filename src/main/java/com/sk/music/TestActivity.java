/*
 * Shows the device's songs in a black vertical list split into two titled sections. Dependencies
 * are injected before super.onCreate, and views are bound before the list is used. The adapter
 * gets one flat list with text headers placed between the track rows.
 */
package com.sk.music;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sk.upgrade.model.TextItem;
import com.sk.upgrade.model.Track;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.adapter.SectionedListAdapter;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends AppCompatActivity {

    String TAG = "TestActivity";

    RecyclerView recyclewView;

    MediaStoreQuery songRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_recycler_view);
        ButterKnife.bind(this);

        recyclewView.setBackgroundColor(Color.BLACK);

        recyclewView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // Headers are added even when a query returns null, so an empty section still shows its
        // title; with 2 recent and 3 total songs the list holds 7 items: header, 2 tracks, header,
        // 3 tracks.
        List<Object> items = new ArrayList<>();
        items.add(new TextItem("Recently Added"));
        List<Track> recent = songRepository.getRecentSongs(), all = songRepository.querySongs();
        if (recent != null) items.addAll(recent);
        items.add(new TextItem("All Songs"));
        if (all != null) items.addAll(all);
        recyclewView.setAdapter(new SectionedListAdapter(items));
    }
}
