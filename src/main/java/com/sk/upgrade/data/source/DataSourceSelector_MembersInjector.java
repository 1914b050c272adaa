/*
 * Dagger members injector that gives a DataSourceSelector its song, album and artist sources, each
 * taken from its own provider. selectSource reads these fields directly, so injectMembers must run
 * before any selection, or the chosen branch dereferences null.
 */
package com.sk.upgrade.data.source;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DataSourceSelector_MembersInjector implements MembersInjector<DataSourceSelector> {
  /**
   * One provider per selector field; the static inject methods can also set a single field by
   * hand.
   */
  private final Provider<SongDataSource> songDataSourceProvider;
  private final Provider<AlbumDataSource> albumDataSourceProvider;
  private final Provider<ArtistDataSource> artistDataSourceProvider;

  public DataSourceSelector_MembersInjector(Provider<SongDataSource> songDataSourceProvider,
      Provider<AlbumDataSource> albumDataSourceProvider, Provider<ArtistDataSource> artistDataSourceProvider) {
    this.songDataSourceProvider = songDataSourceProvider;
    this.albumDataSourceProvider = albumDataSourceProvider;
    this.artistDataSourceProvider = artistDataSourceProvider;
  }

  @Override
  public void injectMembers(DataSourceSelector instance) {
    // The three assignments are independent, so their order does not matter; the selector keeps
    // the instances it receives and reuses them on every selection.
    injectSongDataSource(instance, songDataSourceProvider.get());
    injectAlbumDataSource(instance, albumDataSourceProvider.get());
    injectArtistDataSource(instance, artistDataSourceProvider.get());
  }

  public static void injectSongDataSource(DataSourceSelector instance, SongDataSource songDataSource) {
    instance.songDataSource = songDataSource;
  }

  public static void injectAlbumDataSource(DataSourceSelector instance, AlbumDataSource albumDataSource) {
    instance.albumDataSource = albumDataSource;
  }

  public static void injectArtistDataSource(DataSourceSelector instance, ArtistDataSource artistDataSource) {
    instance.artistDataSource = artistDataSource;
  }
}
