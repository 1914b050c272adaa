package com.sk.upgrade.data.source;

import android.text.TextUtils;

import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.model.Track;

import java.util.List;

/**
 * Loads tracks from MediaStore or PlaylistDao depending on sourceType; values set by the setters
 * persist between getData calls.
 */
public class SongDataSource implements DataSource<List<Track>> {
	int sourceType;
	private final int TYPE_ALBUM = 1, TYPE_ARTIST = 2, TYPE_RECENT = 3,
			TYPE_FAVORITES = 4;
	MediaStoreQuery mediaQuery ;
	PlaylistDao mediaLoader ;
	private String filterText = null;

	public SongDataSource() {
	}

	/**
	 *
	 * @param filterText
	 *            Filter text, applied by album when the source type is
	 *            TYPE_ALBUM and by artist when it is TYPE_ARTIST
	 */
	public SongDataSource setFilterText(String filterText) {
		this.filterText = filterText;
		return this;
	}

	protected SongDataSource setSourceType(int sourceType) {
		this.sourceType = sourceType;
		return this;
	}

	@Override
	public List<Track> getData() {
		// Set filter value
		mediaQuery.setFilterValue(filterText);
		List<Track> list = null;
		// Type 0 with non-empty text falls through to the error branch and returns null.
		if (TextUtils.isEmpty(filterText) && sourceType == 0) {
			// Get all songs
			list = mediaQuery.querySongs();
		} else {
			// Filter by album
			if (sourceType == TYPE_ALBUM) {
				mediaQuery.setAlbumMode(true);
				list = mediaQuery.querySongs();
			} else {
				if (sourceType == TYPE_ARTIST) {
					mediaQuery.setAlbumMode(false).setArtistMode(true);
					list = mediaQuery.querySongs();
				} else if (sourceType == TYPE_RECENT) {
					list = mediaQuery.getRecentSongs();
				}
				// DB query
				else if (sourceType == TYPE_FAVORITES) {
					// Reads from the playlist database; filterText is not passed here.
					list = mediaLoader.querySongs(true);
				} else {// Source type must be provided along with the
					// filter text
					try {
						// The exception is caught immediately, so callers get null and not an
						// error.
						throw new Exception(
								"You have provided filter text as '"
										+ filterText
										+ "' but not provided source filterFrom album="
										+ TYPE_ALBUM + " OR artist= "
										+ TYPE_ARTIST);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// Finally return the list
		return list;
	}
}
