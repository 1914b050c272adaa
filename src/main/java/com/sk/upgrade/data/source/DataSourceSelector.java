package com.sk.upgrade.data.source;

public class DataSourceSelector {
	/**
	 * Type codes 1 to 4 match SongDataSource's own constants, so the codes pass straight through.
	 */
	private final int TYPE_FILTER = 0, TYPE_ALBUM = 1, TYPE_ARTIST = 2,
			TYPE_RECENT = 3, TYPE_FAVORITES = 4;

	SongDataSource songDataSource;
	AlbumDataSource albumDataSource;
	ArtistDataSource artistDataSource;

	public DataSourceSelector() {
	}

	/**
	 *
	 * @param sourceFilter
	 *            1= by album /2= by artist
	 * @return null= incorrect parameter, or corresponding DataSource
	 */
	public DataSource selectSource(int type, String filterText,
			int sourceFilter) {
		DataSource dataSource = null;
		if (type == TYPE_FILTER) {
			// Mutates the one shared SongDataSource, so the filter text and type stay set for
			// later callers.
			dataSource = songDataSource.setFilterText(filterText).
					setSourceType(sourceFilter);// additional filter param

		} else if (type == TYPE_ALBUM) {
			dataSource = albumDataSource;
		} else if (type == TYPE_ARTIST) {
			dataSource = artistDataSource;
		} else if (type == TYPE_RECENT) {
			dataSource = songDataSource.setSourceType(TYPE_RECENT);
		} else if (type == TYPE_FAVORITES) {
			dataSource = songDataSource.setSourceType(TYPE_FAVORITES);
		}
		// Null for any type outside 0 to 4.
		return dataSource;
	}

	/**
	 * Selects the source of the given type without a filter.
	 */
	public DataSource selectSource(int type) {
		// A null filter with sourceFilter 0 makes type 0 load every song.
		return selectSource(type, null, 0);
	}
}
