/*
 * Returns the album list from the injected MediaStoreQuery; mediaQuery must be set before getData
 * runs.
 */
package com.sk.upgrade.data.source;

import com.sk.upgrade.model.MediaItem;

import java.util.List;

public class AlbumDataSource implements DataSource<List<MediaItem>> {

	MediaStoreQuery mediaQuery;

	public AlbumDataSource() {
	}

	@Override
	public List<MediaItem> getData() {
		return mediaQuery.queryAlbums();
	}

}
