/*
 * Returns the artist list from the injected MediaStoreQuery; mediaQuery must be set first.
 */
package com.sk.upgrade.data.source;

import com.sk.upgrade.model.MediaItem;

import java.util.List;

public class ArtistDataSource implements DataSource<List<MediaItem>> {

	MediaStoreQuery mediaQuery;

	@Override
	public List<MediaItem> getData() {
		return mediaQuery.queryArtists();
	}
}
