/*
 * Reads audio metadata from the Android MediaStore through the Context's ContentResolver and turns
 * the rows into Track or MediaItem lists. querySongs depends on filter state (filterValue plus
 * album or artist mode) that callers set through the chained setters beforehand, and those values
 * persist between calls. getRecentSongs widens a date-added window by calling querySongsAddedSince
 * repeatedly. Every query closes its cursor in finally. The lists are null when the cursor is null
 * or has no rows. After an exception, querySongs, queryArtists and queryAlbums keep any rows
 * already added, while querySongsAddedSince returns null.
 */
package com.sk.upgrade.data.source;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.model.MediaItem;
import com.sk.upgrade.model.Track;

import java.util.ArrayList;
import java.util.List;

/**
 * Different Media store to query different type of data
 */
public class MediaStoreQuery {
	String TAG = MediaStoreQuery.class.getSimpleName();

	/**
	 * filterValue and the two mode flags are read only by querySongs and stay set across calls
	 * until a setter changes them.
	 */
	Context context;
	String filterValue;
	boolean albumMode,
	artistMode;

	public MediaStoreQuery(Context context) {
		this.context = context;
	}

	/**
	 * Each setter returns this so calls can be chained, as in
	 * setAlbumMode(false).setArtistMode(true).
	 */
	protected MediaStoreQuery setFilterValue(String filterValue) {
		this.filterValue = filterValue;
		return this;
	}

	protected MediaStoreQuery setArtistMode(boolean artistMode) {
		this.artistMode = artistMode;
		return this;
	}

	protected MediaStoreQuery setAlbumMode(boolean albumMode) {
		this.albumMode = albumMode;
		return this;
	}

	/**
	 * Tries windows of 10, 12, … 48 days, which is 20 attempts, and stops at the first non-empty
	 * list. If every window is empty or fails, the 48-day result, null or an empty list, is
	 * returned.
	 */
	public List<Track> getRecentSongs() {
		List<Track> recentlyAdded = null;
		for (int day = 10; day < 50; day = day + 2) {
			recentlyAdded = querySongsAddedSince(day);

			if (recentlyAdded != null && !recentlyAdded.isEmpty())
				break;
		}
		return recentlyAdded;
	}

	/**
	 * Queries all audio rows sorted by title, optionally restricted to an exact album or artist
	 * match. The WHERE clause is built only when filterValue is non-empty and a mode flag is set.
	 * albumMode wins when both are true. With neither flag set, the filter text is ignored and
	 * every song is returned.
	 */
	public List<Track> querySongs() {
		ArrayList<Track> result = null;
		Cursor managedCursor = null;
		String selection = null, selectedArgs[] = null;
		try {
			if (!TextUtils.isEmpty(filterValue)) {
				if (albumMode) {
					selection = MediaStore.Audio.Media.ALBUM + "=?";
					selectedArgs = new String[]{filterValue};
				} else if (artistMode) {
					selection = MediaStore.Audio.Media.ARTIST + "=?";
					selectedArgs = new String[]{filterValue};
				}
			}
			managedCursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
					selection, selectedArgs,
					MediaStore.Audio.Media.TITLE);

			// moveToFirst is false for an empty result, so result stays null rather than becoming
			// an empty list.
			if (managedCursor != null && managedCursor.moveToFirst()) {
				int count = managedCursor.getCount();
				result = new ArrayList<>();
				Log.i(TAG,
						"Total songs found :" + count);

				int titleColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE), idColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media._ID), artistColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST), albumColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM), durationColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION);

				do {
					long durration = managedCursor.getLong(durationColumn);
					// Both skip rules read the global flags on MusicApplication at each row, so
					// changing them affects the next query.
					if (MusicApplication.hideMiniTracks
							&& durration < MusicApplication.trackTimeout) {
						// continue inside a do-while jumps to the moveToNext test, so a skipped
						// row still advances the cursor.
						continue;// Skip small track
					}
					String alb =managedCursor.getString(albumColumn);

					// Calling equalsIgnoreCase on the literal means a null album is simply kept
					// instead of throwing.
					if (MusicApplication.hideWhatsappTracks &&
							"WhatsApp Audio".equalsIgnoreCase(alb)) {
						continue;// Hide whatsapp tracks
					}

					long thisId = managedCursor.getLong(idColumn);
					String thisTitle = managedCursor.getString(titleColumn);
					String thisArtist = managedCursor.getString(artistColumn);

					// The first Track argument is the position in the filtered list, so indexes
					// stay contiguous (0, 1, 2…) even after skipped rows.
					result.add(new Track(result.size(), thisId, thisTitle,
							thisArtist, alb, durration));

				} while (managedCursor.moveToNext());

			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (managedCursor != null)
				managedCursor.close();
		}
		return result;
	}

	/**
	 * Lists every artist sorted by name, producing one MediaItem per row with the id, a count
	 * summary, the name, the track count and null art.
	 */
	protected List<MediaItem> queryArtists() {
		ArrayList<MediaItem> artistMediaList = null;
		Cursor managedCursor = null;
		try {
			String[] arttrack = new String[]{
					MediaStore.Audio.Artists._ID,
					MediaStore.Audio.Artists.ARTIST,
					MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
					MediaStore.Audio.Artists.NUMBER_OF_TRACKS};
			managedCursor = context.getContentResolver().query(
					MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, arttrack,
					null, null, MediaStore.Audio.Artists.ARTIST + " ASC");
			if (managedCursor != null && managedCursor.moveToFirst()) {
				artistMediaList = new ArrayList<MediaItem>();

				do {
					int artistId = managedCursor
							.getInt(managedCursor
									.getColumnIndex(MediaStore.Audio.Artists._ID)), numSongsArtist = managedCursor
							.getInt(managedCursor
									.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));
					String artistNameArtist = managedCursor
							.getString(managedCursor
									.getColumnIndex(MediaStore.Audio.Artists.ARTIST)), numAlbumsArtist = managedCursor
							.getString(managedCursor
									.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS));

					// With 2 albums and 15 tracks this yields "<STRONG>2</STRONG> Album(s)
					// <STRONG>15</STRONG> Song(s)", which replaces the raw album count.
					numAlbumsArtist = "<STRONG>" + numAlbumsArtist
							+ "</STRONG> Album(s) <STRONG>" + numSongsArtist
							+ "</STRONG> Song(s)";
					Log.i("ArtistInfo :", artistId + " : "
							+ artistNameArtist + " : " + numAlbumsArtist
							+ " : " + numSongsArtist);
					// The list size before the add becomes the item's position, starting at 0.
					artistMediaList.add(new MediaItem(artistMediaList.size(),
							artistId, numAlbumsArtist, artistNameArtist,
							numSongsArtist, null));

				} while (managedCursor.moveToNext());
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} finally {
			if (managedCursor != null) {
				managedCursor.close();
			}
		}
		return artistMediaList;
	}

	/**
	 * Lists every album sorted by title, producing one MediaItem per row with the id, album,
	 * artist, song count and album-art path.
	 */
	protected List<MediaItem> queryAlbums() {
		ArrayList<MediaItem> abumMediaList = null;
		Cursor managedCursor = null;
		try {
			String[] projection = {
					MediaStore.Audio.Albums._ID,
					MediaStore.Audio.Albums.ALBUM,
					MediaStore.Audio.Albums.ARTIST,
					MediaStore.Audio.Albums.ALBUM_ART,
					MediaStore.Audio.Albums.NUMBER_OF_SONGS};
			managedCursor = context.getContentResolver().query(
					MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, projection,
					null, null, MediaStore.Audio.Albums.ALBUM + " ASC");

			if (managedCursor != null && managedCursor.moveToFirst()) {
				int count = managedCursor.getCount();
				abumMediaList = new ArrayList<MediaItem>();
				Log.i(TAG, "Total songs found :" + count);

				do {
					int thisId = managedCursor.getInt(managedCursor
							.getColumnIndex(MediaStore.Audio.Albums._ID)), numSongs = managedCursor
							.getInt(managedCursor
									.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));
					// Media.ALBUM and Media.ARTIST name the same columns as the Albums projection
					// entries, so getColumnIndex finds them in this cursor.
					String album = managedCursor.getString(managedCursor
							.getColumnIndex(MediaStore.Audio.Media.ALBUM)), artist = managedCursor
							.getString(managedCursor
									.getColumnIndex(MediaStore.Audio.Media.ARTIST)), albumArt = managedCursor
							.getString(managedCursor
									.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

					Log.i("AlbumInfo :albid-", thisId + " : alb-" + album
							+ " : artist-" + artist + " : count-" + numSongs
					);
					// The position argument is the list size before the add, giving indexes 0, 1,
					// 2… in album order.
					abumMediaList.add(new MediaItem(abumMediaList.size(),
							thisId, album, artist, numSongs, albumArt));

				} while (managedCursor.moveToNext());
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			e.printStackTrace();
		} finally {
			if (managedCursor != null)
				managedCursor.close();
		}
		return abumMediaList;
	}

	/**
	 * Returns songs whose DATE_ADDED lies within the last timeOffsetInDays days, applying the same
	 * skip rules as querySongs.
	 */
	private ArrayList<Track> querySongsAddedSince(int timeOffsetInDays) {
		final int SECONDS_IN_ONE_DAY = 24 * 60 * 60;
		// A day is 86,400 seconds, so 10 days gives 864,000. The largest window used, 48 days,
		// gives 4,147,200, well within int range.
		final int timeOffsetInSeconds = SECONDS_IN_ONE_DAY * timeOffsetInDays;
		ArrayList<Track> result = null;
		Cursor managedCursor = null;
		try {
			// DATE_ADDED is in seconds since the epoch, hence the division of currentTimeMillis by
			// 1000. The cutoff is concatenated into the selection rather than bound as an
			// argument, and no sort order is passed.
			managedCursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
					MediaStore.Audio.Media.DATE_ADDED + ">"
							+ (System.currentTimeMillis() / 1000 - timeOffsetInSeconds),
					null, null);
			// Returning here still runs the finally block, so the cursor is closed.
			if (managedCursor == null || managedCursor.getCount() == 0) {
				Log.e(TAG, "No new track found");
				return null;
			} else {

				Log.i(TAG, "Track added before:" + timeOffsetInDays + " days");
				// add songs to list
				int titleColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.TITLE), idColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media._ID), artistColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.ARTIST), albumColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.ALBUM), durationColumn = managedCursor
						.getColumnIndex(MediaStore.Audio.Media.DURATION);
				// The list is created even if the filters skip every row; getRecentSongs then
				// tries a wider window.
				if (managedCursor.moveToFirst()) {
					result = new ArrayList<>();
					do {
						long durration = managedCursor.getLong(durationColumn);
						// check if skip tracks having less duration
						if (MusicApplication.hideMiniTracks
								&& durration < MusicApplication.trackTimeout)
							continue;// Skip small track
						// Hide whatsapp tracks
						String alb =managedCursor.getString(albumColumn);
						if (MusicApplication.hideWhatsappTracks &&
								"WhatsApp Audio".equalsIgnoreCase(alb))
							continue;

						long thisId = managedCursor.getLong(idColumn);
						String thisTitle = managedCursor.getString(titleColumn);
						String thisArtist = managedCursor
								.getString(artistColumn);

						result.add(new Track(result.size(), thisId, thisTitle,
								thisArtist, alb, durration));
					} while (managedCursor.moveToNext());
				}
			}
		} catch (Exception e) {
			// A failure discards any rows already collected, so getRecentSongs moves on to the
			// next window.
			result = null;
			e.printStackTrace();

		} finally {
			if (managedCursor != null) {
				managedCursor.close();
			}
		}
		return result;
	}
}
