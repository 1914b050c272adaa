/*
 * Wires the music app's objects together with Dagger. A builder takes the MusicApplication,
 * creates both modules and hands them to the component, which then sets up one provider per
 * subcomponent builder and a memoized Context. Injecting the application installs an activity
 * dispatcher and a service dispatcher, each backed by a map keyed by class, so activities, the
 * MusicService and, through the activity-level maps, fragments are injected by looking up their
 * runtime class. Inside the subcomponents, MediaStoreQuery, the data sources, DataSourceSelector
 * and the presenters are built fresh on every request, and only the Context is cached by this
 * class.
 */
package com.sk.upgrade.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.sk.music.SplashActivity;
import com.sk.music.SplashActivity_MembersInjector;
import com.sk.music.TestActivity;
import com.sk.music.TestActivity_MembersInjector;
import com.sk.upgrade.MusicApplication;
import com.sk.upgrade.MusicApplication_MembersInjector;
import com.sk.upgrade.data.source.AlbumDataSource;
import com.sk.upgrade.data.source.AlbumDataSource_Factory;
import com.sk.upgrade.data.source.AlbumDataSource_MembersInjector;
import com.sk.upgrade.data.source.ArtistDataSource;
import com.sk.upgrade.data.source.ArtistDataSource_Factory;
import com.sk.upgrade.data.source.ArtistDataSource_MembersInjector;
import com.sk.upgrade.data.source.DataSourceSelector;
import com.sk.upgrade.data.source.DataSourceSelector_Factory;
import com.sk.upgrade.data.source.DataSourceSelector_MembersInjector;
import com.sk.upgrade.data.source.MediaStoreQuery;
import com.sk.upgrade.data.source.SongDataSource;
import com.sk.upgrade.data.source.SongDataSource_Factory;
import com.sk.upgrade.data.source.SongDataSource_MembersInjector;
import com.sk.upgrade.db.PlaylistDao;
import com.sk.upgrade.di.injector.AlbumActivitySubcomponent;
import com.sk.upgrade.di.injector.AlbumListFragmentSubcomponent;
import com.sk.upgrade.di.injector.ApplicationModule;
import com.sk.upgrade.di.injector.ApplicationModule_ProvideContextFactory;
import com.sk.upgrade.di.injector.ArtistListFragmentSubcomponent;
import com.sk.upgrade.di.injector.FavoritesFragmentSubcomponent;
import com.sk.upgrade.di.injector.MusicServiceSubcomponent;
import com.sk.upgrade.di.injector.PlayListFragmentSubcomponent;
import com.sk.upgrade.di.injector.PlayerUIActivitySubcomponent;
import com.sk.upgrade.di.injector.PlayerUIFragmentSubcomponent;
import com.sk.upgrade.di.injector.RecentFragmentSubcomponent;
import com.sk.upgrade.di.injector.SearchActivitySubcomponent;
import com.sk.upgrade.di.injector.SettingsActivitySubcomponent;
import com.sk.upgrade.di.injector.SongListFragmentSubcomponent;
import com.sk.upgrade.di.injector.SplashActivitySubcomponent;
import com.sk.upgrade.di.injector.StorageModule;
import com.sk.upgrade.di.injector.StorageModule_ProvideMediaLoaderFactory;
import com.sk.upgrade.di.injector.TabActivitySubcomponent;
import com.sk.upgrade.di.injector.TestActivitySubcomponent;
import com.sk.upgrade.di.injector.TrackInfoActivitySubcomponent;
import com.sk.upgrade.presenter.AlbumPresenter;
import com.sk.upgrade.presenter.AlbumPresenterFactory;
import com.sk.upgrade.presenter.AlbumPresenterInjector;
import com.sk.upgrade.presenter.SongPresenter;
import com.sk.upgrade.presenter.SongPresenterFactory;
import com.sk.upgrade.presenter.SongPresenterInjector;
import com.sk.upgrade.service.MusicService;
import com.sk.upgrade.service.MusicServiceInjector;
import com.sk.upgrade.ui.activity.AlbumActivity;
import com.sk.upgrade.ui.activity.AlbumActivityMembersInjector;
import com.sk.upgrade.ui.activity.PlayerUIActivityMembersInjector;
import com.sk.upgrade.ui.activity.PlayerUIActivity;
import com.sk.upgrade.ui.activity.SearchActivity;
import com.sk.upgrade.ui.activity.SearchActivityMembersInjector;
import com.sk.upgrade.ui.activity.SettingsActivity;
import com.sk.upgrade.ui.activity.TrackInfoActivity;
import com.sk.upgrade.ui.activity.base.BaseFragmentMembersInjector;
import com.sk.upgrade.ui.activity.base.BoundServiceActivityMembersInjector;
import com.sk.upgrade.ui.activity.tabactivity.TabActivity;
import com.sk.upgrade.ui.activity.tabactivity.TabActivityMembersInjector;
import com.sk.upgrade.ui.activity.tabactivity.fragment.AlbumListFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.ArtistListFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.FavoritesFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.RecentFragment;
import com.sk.upgrade.ui.activity.tabactivity.fragment.SongListFragment;
import com.sk.upgrade.ui.fragment.PlayListFragment;
import com.sk.upgrade.ui.fragment.PlayerUIFragment;
import com.sk.upgrade.ui.fragment.PlayerUIFragment_MembersInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * Root of the object graph; the activity, service and fragment subcomponents below are inner
 * classes so they can read the shared context provider and call playlistDao directly instead of
 * receiving them.
 */
public final class MusicAppComponent implements MusicComponent {
    /**
     * One provider per subcomponent builder. Each get() returns a new builder, so no seeded
     * instance carries over from one injection to the next.
     */
    private Provider<MusicServiceSubcomponent.Builder> musicServiceSubcomponentBuilder;
    private Provider<SplashActivitySubcomponent.Builder> splashActivitySubcomponentBuilder;
    private Provider<TestActivitySubcomponent.Builder> testActivitySubcomponentBuilder;
    private Provider<TabActivitySubcomponent.Builder> tabActivitySubcomponentBuilder;
    private Provider<SearchActivitySubcomponent.Builder> searchActivitySubcomponentBuilder;
    private Provider<AlbumActivitySubcomponent.Builder> albumActivitySubcomponentBuilder;
    private Provider<SettingsActivitySubcomponent.Builder> settingsActivitySubcomponentBuilder;
    private Provider<PlayerUIActivitySubcomponent.Builder> playerUIActivitySubcomponentBuilder;
    private Provider<TrackInfoActivitySubcomponent.Builder> trackInfoActivitySubcomponentBuilder;
    /**
     * Wraps the application passed to the builder so the Context provider can take it as a
     * Provider input.
     */
    private Provider<MusicApplication> musicApplication;
    /**
     * Memoized by DoubleCheck: the first get() runs the module's context method and every later
     * get() returns that same object, so all MediaStoreQuery instances and playlistDao calls see
     * one Context.
     */
    private Provider<Context> context;
    /**
     * Kept only for playlistDao, which passes this module instance to the provider method on every
     * call.
     */
    private StorageModule storageModule;
    /**
     * The five list-fragment builder providers live on the root component, not on an activity
     * subcomponent, so the Tab, Album and PlayerUI activity maps can all point at the same
     * providers.
     */
    private Provider<SongListFragmentSubcomponent.Builder> songListFragmentSubcomponentBuilder;
    private Provider<AlbumListFragmentSubcomponent.Builder> albumListFragmentSubcomponentBuilder;
    private Provider<ArtistListFragmentSubcomponent.Builder> artistListFragmentSubcomponentBuilder;
    private Provider<FavoritesFragmentSubcomponent.Builder> favoritesFragmentSubcomponentBuilder;
    private Provider<RecentFragmentSubcomponent.Builder> recentFragmentSubcomponentBuilder;

    /**
     * Private so that builder() is the only way in; initialize runs here before the component can
     * be handed out, so no provider field is null when inject is first called.
     */
    private MusicAppComponent(MusicAppComponentBuilder builder) {
        initialize(builder);
    }

    /**
     * Returns a fresh builder each time; the caller must supply the application before build() or
     * build throws.
     */
    public static MusicComponent.Builder builder() {
        return new MusicAppComponentBuilder();
    }

    /**
     * Builds a new dispatcher around a new eight-entry map on each call. injectMusicApplication
     * calls this once, so the application holds a single activity dispatcher.
     */
    private DispatchingAndroidInjector<Activity> activityInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(activityInjectorMap());
    }

    /**
     * Same pattern as activityInjector, but the map holds one entry, so the only Service class
     * this dispatcher can inject is MusicService.
     */
    private DispatchingAndroidInjector<Service> serviceInjector() {
        return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(serviceInjectorMap());
    }

    private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
    serviceInjectorMap() {
        // A singleton map is enough for one key. The raw Provider cast lets a provider of
        // subcomponent builders be stored where a provider of AndroidInjector factories is
        // expected.
        return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends
                Service>>>singletonMap(MusicService.class, (Provider)
                musicServiceSubcomponentBuilder);
    }

    private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
    activityInjectorMap() {
        // Keys are exact activity classes; the dispatcher looks up the runtime class of the object
        // it injects, so an activity whose class is not one of these eight keys gets no entry. The
        // 8 passed to newMapBuilder is the expected size and matches the eight puts.
        return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends
                Activity>>>newMapBuilder(8).put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilder)
                .put(TestActivity.class, (Provider) testActivitySubcomponentBuilder)
                .put(TabActivity.class, (Provider) tabActivitySubcomponentBuilder)
                .put(SearchActivity.class, (Provider) searchActivitySubcomponentBuilder)
                .put(AlbumActivity.class, (Provider) albumActivitySubcomponentBuilder)
                .put(SettingsActivity.class, (Provider) settingsActivitySubcomponentBuilder)
                .put(PlayerUIActivity.class, (Provider) playerUIActivitySubcomponentBuilder)
                .put(TrackInfoActivity.class, (Provider) trackInfoActivitySubcomponentBuilder)
                .build();
    }

    /**
     * No caching happens here: every call asks the storage module again with the memoized Context,
     * so whether callers share one DAO depends on that module method. Injecting a TabActivity, for
     * example, reaches this method twice.
     */
    private PlaylistDao playlistDao() {
        return StorageModule_ProvideMediaLoaderFactory.provideMediaLoader(storageModule, context.get());
    }

    /**
     * Fills every provider field once, from the builder's values. The order matters only for
     * context, which must come after musicApplication because the context factory takes that
     * provider as input.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final MusicAppComponentBuilder builder) {
        // This builder is an inner class, so it and the subcomponent it builds can reach this
        // component's context and playlistDao.
        this.musicServiceSubcomponentBuilder = new Provider<MusicServiceSubcomponent.Builder>() {
            @Override
            public MusicServiceSubcomponent.Builder get() {
                // The new builder is an inner instance of this component, so it is tied to this
                // component's context and storageModule.
                return new MusicServiceSubcomponentBuilder();
            }
        };
        // The activity builders follow the same shape: a fresh builder per get(), built later with
        // the activity seeded into it.
        this.splashActivitySubcomponentBuilder = new Provider<SplashActivitySubcomponent.Builder>() {
            @Override
            public SplashActivitySubcomponent.Builder get() {
                return new SplashActivitySubcomponentBuilder();
            }
        };
        this.testActivitySubcomponentBuilder = new Provider<TestActivitySubcomponent.Builder>() {
            @Override
            public TestActivitySubcomponent.Builder get() {
                return new TestActivitySubcomponentBuilder();
            }
        };
        this.tabActivitySubcomponentBuilder = new Provider<TabActivitySubcomponent.Builder>() {
            @Override
            public TabActivitySubcomponent.Builder get() {
                return new TabActivitySubcomponentBuilder();
            }
        };
        this.searchActivitySubcomponentBuilder = new Provider<SearchActivitySubcomponent.Builder>() {
            @Override
            public SearchActivitySubcomponent.Builder get() {
                return new SearchActivitySubcomponentBuilder();
            }
        };
        this.albumActivitySubcomponentBuilder = new Provider<AlbumActivitySubcomponent.Builder>() {
            @Override
            public AlbumActivitySubcomponent.Builder get() {
                return new AlbumActivitySubcomponentBuilder();
            }
        };
        this.settingsActivitySubcomponentBuilder = new Provider<SettingsActivitySubcomponent.Builder>() {
            @Override
            public SettingsActivitySubcomponent.Builder get() {
                return new SettingsActivitySubcomponentBuilder();
            }
        };
        this.playerUIActivitySubcomponentBuilder = new Provider<PlayerUIActivitySubcomponent.Builder>() {
            @Override
            public PlayerUIActivitySubcomponent.Builder get() {
                return new PlayerUIActivitySubcomponentBuilder();
            }
        };
        this.trackInfoActivitySubcomponentBuilder = new Provider<TrackInfoActivitySubcomponent.Builder>() {
            @Override
            public TrackInfoActivitySubcomponent.Builder get() {
                return new TrackInfoActivitySubcomponentBuilder();
            }
        };
        // Copied during construction, before any injection can run, because
        // playlistDao reads this field on every call.
        this.storageModule = builder.storageModule;
        // The builder has already rejected a null application, so the instance wrapped here is
        // non-null.
        this.musicApplication = InstanceFactory.create(builder.musicApplication);
        // Wraps the module's context factory in DoubleCheck so the context method runs at most
        // once for this component, on the first get(), not during initialize.
        this.context = DoubleCheck.provider(ApplicationModule_ProvideContextFactory.create(
                builder.applicationModule, musicApplication));
        // The fragment builder providers are assigned after context, though nothing here reads
        // context when they are created; they read it only once a fragment is injected.
        this.songListFragmentSubcomponentBuilder = new Provider<SongListFragmentSubcomponent.Builder>() {
            @Override
            public SongListFragmentSubcomponent.Builder get() {
                return new SongListFragmentSubcomponentBuilder();
            }
        };
        this.albumListFragmentSubcomponentBuilder = new Provider<AlbumListFragmentSubcomponent.Builder>() {
            @Override
            public AlbumListFragmentSubcomponent.Builder get() {
                return new AlbumListFragmentSubcomponentBuilder();
            }
        };
        this.artistListFragmentSubcomponentBuilder = new Provider<ArtistListFragmentSubcomponent.Builder>() {
            @Override
            public ArtistListFragmentSubcomponent.Builder get() {
                return new ArtistListFragmentSubcomponentBuilder();
            }
        };
        this.favoritesFragmentSubcomponentBuilder = new Provider<FavoritesFragmentSubcomponent.Builder>() {
            @Override
            public FavoritesFragmentSubcomponent.Builder get() {
                return new FavoritesFragmentSubcomponentBuilder();
            }
        };
        this.recentFragmentSubcomponentBuilder = new Provider<RecentFragmentSubcomponent.Builder>() {
            @Override
            public RecentFragmentSubcomponent.Builder get() {
                return new RecentFragmentSubcomponentBuilder();
            }
        };
    }

    /**
     * Hands the application its two dispatchers. Activity and service injection through the
     * application cannot work until this has run, since those dispatchers are reachable only
     * through the fields set here.
     */
    private MusicApplication injectMusicApplication(MusicApplication instance) {
        // Each dispatcher call builds its map from the provider fields, so initialize must already
        // have run, which the constructor guarantees.
        MusicApplication_MembersInjector.injectServiceInjector(instance, serviceInjector());
        MusicApplication_MembersInjector.injectActivityInjector(instance, activityInjector());
        return instance;
    }

    /**
     * The single injection entry point on the root component; everything else is reached through
     * the dispatchers placed on the application.
     */
    @Override
    public void inject(MusicApplication application) {
        injectMusicApplication(application);
    }

    /**
     * Supplies a TestActivity with one MediaStoreQuery and nothing else.
     */
    private final class TestActivitySubcomponentImpl implements TestActivitySubcomponent {
        private TestActivitySubcomponentImpl(TestActivitySubcomponentBuilder builder) {
        }

        /**
         * Builds the dependency just in time, so each injection of an activity gets its own
         * MediaStoreQuery.
         */
        private TestActivity injectTestActivity(TestActivity instance) {
            // The value passed under the name songRepository is a MediaStoreQuery here, while
            // SplashActivity receives the DAO under the same name.
            TestActivity_MembersInjector.injectSongRepository(instance, mediaStoreQuery());
            return instance;
        }

        /**
         * Builds a new query object on every call around the shared memoized Context.
         */
        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        /**
         * The argument is the activity the dispatcher is injecting; it replaces the one that was
         * seeded into the builder, which this subcomponent never reads.
         */
        @Override
        public void inject(TestActivity arg0) {
            injectTestActivity(arg0);
        }
    }

    /**
     * Holds the activity only so build can check that seedInstance ran first.
     */
    final class TestActivitySubcomponentBuilder extends TestActivitySubcomponent.Builder {
        private TestActivity testActivity;

        @Override
        public TestActivitySubcomponent build() {
            // Reached when build is called before seedInstance, for example when a builder is
            // built directly without going through the dispatcher.
            if (testActivity == null) {
                throw new IllegalStateException(TestActivity.class.getCanonicalName() + " must be set");
            }
            return new TestActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TestActivity instance) {
            // Rejects a null activity at seeding time, so the only way build sees null is when
            // seedInstance was never called.
            this.testActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Gives the splash screen two things: the playlist DAO and a separate MediaStoreQuery.
     */
    private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
        private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        /**
         * One injection makes one playlistDao call and builds one MediaStoreQuery; the two fields
         * are filled in the order written.
         */
        private SplashActivity injectSplashActivity(SplashActivity instance) {
            // The field named songRepository receives the PlaylistDao in this activity.
            SplashActivity_MembersInjector.injectSongRepository(instance, playlistDao());
            // The default songs come from a MediaStoreQuery made for this injection alone.
            SplashActivity_MembersInjector.injectDefaultSongs(instance, mediaStoreQuery());
            return instance;
        }

        @Override
        public void inject(SplashActivity arg0) {
            injectSplashActivity(arg0);
        }
    }

    final class SplashActivitySubcomponentBuilder extends SplashActivitySubcomponent.Builder {
        private SplashActivity splashActivity;

        @Override
        public SplashActivitySubcomponent build() {
            if (splashActivity == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
            }
            return new SplashActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SplashActivity instance) {
            this.splashActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Reached through the service dispatcher's one map entry when the MusicService is injected.
     */
    private final class MusicServiceSubcomponentImpl implements MusicServiceSubcomponent {
        private MusicServiceSubcomponentImpl(MusicServiceSubcomponentBuilder builder) {
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        /**
         * Fills the playlist store first and the song repository second; the two do not depend on
         * each other, so the order carries no result.
         */
        private MusicService injectMusicService(MusicService instance) {
            // The playlist store and the song repository are different objects: the DAO from the
            // storage module and a new MediaStoreQuery.
            MusicServiceInjector.injectPlaylistStore(instance, playlistDao());
            MusicServiceInjector.injectSongRepository(instance, mediaStoreQuery());
            return instance;
        }

        @Override
        public void inject(MusicService arg0) {
            injectMusicService(arg0);
        }
    }

    /**
     * Same seed-then-build contract as the activity builders, keyed by MusicService in
     * serviceInjectorMap.
     */
    final class MusicServiceSubcomponentBuilder extends MusicServiceSubcomponent.Builder {
        private MusicService musicService;

        @Override
        public MusicServiceSubcomponent build() {
            // Without a seeded service the subcomponent is never created and nothing is injected.
            if (musicService == null) {
                throw new IllegalStateException(MusicService.class.getCanonicalName() + " must be set");
            }
            return new MusicServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(MusicService instance) {
            this.musicService = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Static, unlike the subcomponent builders, because it runs before any component exists. The
     * application is the one required input.
     */
    static final class MusicAppComponentBuilder implements MusicComponent.Builder {
        private ApplicationModule applicationModule;
        private StorageModule storageModule;
        private MusicApplication musicApplication;

        private MusicAppComponentBuilder() {
        }

        /**
         * Fills in missing modules before checking the application, so the only way build can fail
         * is a missing application.
         */
        @Override
        public MusicComponent build() {
            // No method on this builder sets applicationModule, so here it is created fresh on
            // every build.
            if (applicationModule == null) {
                this.applicationModule = new ApplicationModule();
            }
            // Likewise no setter exists for storageModule in this builder, so build always
            // supplies a default one.
            if (storageModule == null) {
                this.storageModule = new StorageModule();
            }
            // The application must have come through application() or setMusicApplication; without
            // it the Context provider would have nothing to wrap.
            if (musicApplication == null) {
                throw new IllegalStateException(MusicApplication.class.getCanonicalName() + " must be set");
            }
            // The constructor reads all three fields, so they must be non-null at this point,
            // which the checks above ensure.
            return new MusicAppComponent(this);
        }

        /**
         * Interface entry point that delegates to the concrete setter, so both paths share one
         * null check.
         */
        @Override
        public MusicComponent.Builder application(MusicApplication application) {
            return setMusicApplication(application);
        }

        /**
         * Returns the concrete builder type, so callers using this class directly can keep
         * chaining.
         */
        public MusicAppComponentBuilder setMusicApplication(MusicApplication application) {
            // A null application fails here at once with Dagger's null check, not later inside
            // build.
            this.musicApplication = Preconditions.checkNotNull(application);
            return this;
        }
    }

    /**
     * Injects a TabActivity with a presenter, a fragment dispatcher, the DAO and its own
     * MediaStoreQuery. One injection builds 4 MediaStoreQuery objects and calls playlistDao twice.
     */
    private final class TabActivitySubcomponentImpl implements TabActivitySubcomponent {
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        supportFragmentInjectorMap() {
            // Five fragment classes routed to the root component's list-fragment builders; the
            // player and playlist fragments are absent, so this dispatcher does not inject them.
            return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
                    Fragment>>>newMapBuilder(5).put(SongListFragment.class,
                    (Provider) songListFragmentSubcomponentBuilder)
                    .put(AlbumListFragment.class, (Provider) albumListFragmentSubcomponentBuilder)
                    .put(ArtistListFragment.class, (Provider) artistListFragmentSubcomponentBuilder)
                    .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilder)
                    .put(RecentFragment.class, (Provider) recentFragmentSubcomponentBuilder).build();
        }

        /**
         * New object per call; every data source built below gets its own query.
         */
        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        /**
         * Builds the selector first and then fills it, so the three data sources go into an
         * already existing object.
         */
        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        /**
         * Fills song, album and artist sources in that order, and each source is built fresh at
         * its step.
         */
        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            // The song source is the only one of the three that also gets the playlist DAO.
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        /**
         * Each presenter gets its own selector, so two presenters from this subcomponent share no
         * data sources.
         */
        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        /**
         * Creates the presenter through its factory, then injects it: songPresenter to selector to
         * three sources, 3 MediaStoreQuery objects and 1 playlistDao call in all.
         */
        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        /**
         * The fields are filled top to bottom: presenter, fragment dispatcher, DAO, then the
         * activity's own MediaStoreQuery, which is a fourth query distinct from the three inside
         * the presenter.
         */
        private TabActivity injectTabActivity(TabActivity instance) {
            // The presenter is stored through the shared bound-service base injector, which the
            // Search, Album and PlayerUI activities use too.
            BoundServiceActivityMembersInjector.injectPresenter(instance, songPresenter());
            // The fragment dispatcher is new for each injection but points at the same root
            // builder providers every time.
            TabActivityMembersInjector.injectAndroidInjector(instance, supportFragmentInjector());
            // Second playlistDao call of this injection; the first was made inside the presenter's
            // song source.
            TabActivityMembersInjector.injectDataManager(instance, playlistDao());
            TabActivityMembersInjector.injectUtils(instance, mediaStoreQuery());
            return instance;
        }

        /**
         * Takes the builder only to match the build call; no field is copied out of it.
         */
        private TabActivitySubcomponentImpl(TabActivitySubcomponentBuilder builder) {
        }

        /**
         * New dispatcher and map for each injection of a TabActivity, since this method is called
         * from injectTabActivity.
         */
        private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(supportFragmentInjectorMap());
        }

        /**
         * Runs the whole graph build for one activity; calling it twice on the same activity
         * replaces every injected field with new objects.
         */
        @Override
        public void inject(TabActivity arg0) {
            injectTabActivity(arg0);
        }
    }

    /**
     * Seed-then-build contract for TabActivity, matched by its key in activityInjectorMap.
     */
    final class TabActivitySubcomponentBuilder extends TabActivitySubcomponent.Builder {
        private TabActivity tabActivity;

        @Override
        public TabActivitySubcomponent build() {
            // Guards the case where build runs without a seeded activity.
            if (tabActivity == null) {
                throw new IllegalStateException(TabActivity.class.getCanonicalName() + " must be set");
            }
            return new TabActivitySubcomponentImpl(this);
        }

        /**
         * Null is rejected at once, so a stored activity is always non-null.
         */
        @Override
        public void seedInstance(TabActivity instance) {
            this.tabActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Gives the search screen a song presenter and the DAO, but no fragment dispatcher. One
     * injection builds 3 MediaStoreQuery objects and calls playlistDao twice.
     */
    private final class SearchActivitySubcomponentImpl implements SearchActivitySubcomponent {
        private SearchActivitySubcomponentImpl(SearchActivitySubcomponentBuilder builder) {
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        /**
         * Presenter first, then the DAO, the same order as the TabActivity case.
         */
        private SearchActivity injectSearchActivity(SearchActivity instance) {
            // This presenter has its own selector and sources, separate from any TabActivity's
            // presenter.
            BoundServiceActivityMembersInjector.injectPresenter(instance, songPresenter());
            // The field is set straight from playlistDao, so it is whatever the storage module
            // returns for this call.
            SearchActivityMembersInjector.injectPlaylistDao(instance, playlistDao());
            return instance;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        /**
         * Same three-source fill as in the other subcomponents; the copies exist because each
         * inner class holds its own private factory methods.
         */
        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        @Override
        public void inject(SearchActivity arg0) {
            injectSearchActivity(arg0);
        }
    }

    /**
     * Seed-then-build contract for SearchActivity.
     */
    final class SearchActivitySubcomponentBuilder extends SearchActivitySubcomponent.Builder {
        private SearchActivity searchActivity;

        @Override
        public SearchActivitySubcomponent build() {
            if (searchActivity == null) {
                throw new IllegalStateException(SearchActivity.class.getCanonicalName() + " must be set");
            }
            return new SearchActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SearchActivity instance) {
            this.searchActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Injects an AlbumActivity with a song presenter and the same five-entry fragment map as
     * TabActivity, but without the DAO or an extra query.
     */
    private final class AlbumActivitySubcomponentImpl implements AlbumActivitySubcomponent {
        /**
         * Identical keys and providers to TabActivity's map, so list fragments hosted here go
         * through the same root builders.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        supportFragmentInjectorMap() {
            return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
                    Fragment>>>newMapBuilder(5).put(SongListFragment.class,
                    (Provider) songListFragmentSubcomponentBuilder)
                    .put(AlbumListFragment.class, (Provider) albumListFragmentSubcomponentBuilder)
                    .put(ArtistListFragment.class, (Provider) artistListFragmentSubcomponentBuilder)
                    .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilder)
                    .put(RecentFragment.class, (Provider) recentFragmentSubcomponentBuilder).build();
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        /**
         * Two fields only: one presenter graph of 3 MediaStoreQuery objects and 1 playlistDao
         * call, plus a fragment dispatcher.
         */
        private AlbumActivity injectAlbumActivity(AlbumActivity instance) {
            BoundServiceActivityMembersInjector.injectPresenter(instance, songPresenter());
            // The fragment dispatcher reaches this activity through its own injector class and not
            // through TabActivity's.
            AlbumActivityMembersInjector.injectFragmentInjector(instance, supportFragmentInjector());
            return instance;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        /**
         * Holds no state; every dependency is built by its methods at injection time.
         */
        private AlbumActivitySubcomponentImpl(AlbumActivitySubcomponentBuilder builder) {
        }

        private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(supportFragmentInjectorMap());
        }

        @Override
        public void inject(AlbumActivity arg0) {
            injectAlbumActivity(arg0);
        }
    }

    /**
     * Seed-then-build contract for AlbumActivity.
     */
    final class AlbumActivitySubcomponentBuilder extends AlbumActivitySubcomponent.Builder {
        private AlbumActivity albumActivity;

        @Override
        public AlbumActivitySubcomponent build() {
            if (albumActivity == null) {
                throw new IllegalStateException(AlbumActivity.class.getCanonicalName() + " must be set");
            }
            return new AlbumActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AlbumActivity instance) {
            this.albumActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * The activity is in activityInjectorMap, yet this subcomponent has no dependencies to build.
     */
    private final class SettingsActivitySubcomponentImpl implements SettingsActivitySubcomponent {
        private SettingsActivitySubcomponentImpl(SettingsActivitySubcomponentBuilder builder) {
        }

        /**
         * Leaves the activity untouched: no field is set and nothing is built.
         */
        @Override
        public void inject(SettingsActivity arg0) {
        }
    }

    /**
     * Still requires a seeded activity, even though the built subcomponent does nothing with it.
     */
    final class SettingsActivitySubcomponentBuilder extends SettingsActivitySubcomponent.Builder {
        private SettingsActivity settingsActivity;

        @Override
        public SettingsActivitySubcomponent build() {
            if (settingsActivity == null) {
                throw new IllegalStateException(SettingsActivity.class.getCanonicalName() + " must be set");
            }
            return new SettingsActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SettingsActivity instance) {
            this.settingsActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * The one activity subcomponent with child subcomponents of its own: the PlayerUI and PlayList
     * fragment builders are nested here, so only this activity's dispatcher can inject those two
     * fragments.
     */
    final class PlayerUIActivitySubcomponentImpl implements PlayerUIActivitySubcomponent {
        /**
         * Assigned in initialize, which the constructor runs, so both are set before
         * supportFragmentInjectorMap reads them.
         */
        private Provider<PlayerUIFragmentSubcomponent.Builder> playerUIFragmentSubcomponentBuilder;
        private Provider<PlayListFragmentSubcomponent.Builder> playListFragmentSubcomponentBuilder;

        /**
         * Seven entries: the five root list-fragment builders plus the two nested ones. The 7 is
         * the size hint and matches the puts.
         */
        private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        supportFragmentInjectorMap() {
            return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends
                    Fragment>>>newMapBuilder(7).put(SongListFragment.class,
                    (Provider) songListFragmentSubcomponentBuilder)
                    .put(AlbumListFragment.class, (Provider) albumListFragmentSubcomponentBuilder)
                    .put(ArtistListFragment.class, (Provider) artistListFragmentSubcomponentBuilder)
                    .put(FavoritesFragment.class, (Provider) favoritesFragmentSubcomponentBuilder)
                    .put(RecentFragment.class, (Provider) recentFragmentSubcomponentBuilder)
                    .put(PlayerUIFragment.class, (Provider) playerUIFragmentSubcomponentBuilder)
                    .put(PlayListFragment.class, (Provider) playListFragmentSubcomponentBuilder).build();
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        /**
         * Each nested builder created here is an inner instance of this subcomponent, so the
         * fragment subcomponents it builds call this subcomponent's songPresenter and the root's
         * playlistDao.
         */
        private void initialize(final PlayerUIActivitySubcomponentBuilder builder) {
            this.playerUIFragmentSubcomponentBuilder = new Provider<PlayerUIFragmentSubcomponent.Builder>() {
                @Override
                public PlayerUIFragmentSubcomponent.Builder get() {
                    return new PlayerUIFragmentSubcomponentBuilder();
                }
            };
            this.playListFragmentSubcomponentBuilder = new Provider<PlayListFragmentSubcomponent.Builder>() {
                @Override
                public PlayListFragmentSubcomponent.Builder get() {
                    return new PlayListFragmentSubcomponentBuilder();
                }
            };
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private PlayerUIActivity injectPlayerUIActivity(PlayerUIActivity instance) {
            // Presenter, then the seven-entry fragment dispatcher; the activity gets no DAO
            // directly.
            BoundServiceActivityMembersInjector.injectPresenter(instance, songPresenter());
            PlayerUIActivityMembersInjector.injectFragmentInjector(instance, supportFragmentInjector());
            return instance;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        /**
         * Injects a PlayListFragment hosted by the player activity with just a song presenter.
         */
        private final class PlayListFragmentSubcomponentImpl implements PlayListFragmentSubcomponent {
            private PlayListFragmentSubcomponentImpl(PlayListFragmentSubcomponentBuilder builder) {
            }

            private PlayListFragment injectPlayListFragment(PlayListFragment instance) {
                // Calls the enclosing subcomponent's songPresenter, which builds a new presenter,
                // so this fragment and the activity do not share a presenter instance.
                BaseFragmentMembersInjector.injectPresenter(instance, songPresenter());
                return instance;
            }

            @Override
            public void inject(PlayListFragment arg0) {
                injectPlayListFragment(arg0);
            }
        }

        /**
         * Injects the player fragment with a presenter and the DAO; one injection calls
         * playlistDao twice, once in the song source and once here.
         */
        private final class PlayerUIFragmentSubcomponentImpl implements PlayerUIFragmentSubcomponent {
            private PlayerUIFragmentSubcomponentImpl(PlayerUIFragmentSubcomponentBuilder builder) {
            }

            private PlayerUIFragment injectPlayerUIFragment(PlayerUIFragment instance) {
                // Like the playlist fragment, this presenter is built fresh and not taken from the
                // activity.
                BaseFragmentMembersInjector.injectPresenter(instance, songPresenter());
                // The field named favoriteManager receives the PlaylistDao from the root
                // component.
                PlayerUIFragment_MembersInjector.injectFavoriteManager(instance, playlistDao());
                return instance;
            }

            @Override
            public void inject(PlayerUIFragment arg0) {
                injectPlayerUIFragment(arg0);
            }
        }

        /**
         * Nested seed-then-build contract; reached only through the PlayerUI activity's fragment
         * map.
         */
        final class PlayListFragmentSubcomponentBuilder extends PlayListFragmentSubcomponent.Builder {
            private PlayListFragment playListFragment;

            @Override
            public PlayListFragmentSubcomponent build() {
                if (playListFragment == null) {
                    throw new IllegalStateException(PlayListFragment.class.getCanonicalName() + " must be set");
                }
                return new PlayListFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PlayListFragment instance) {
                this.playListFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Nested seed-then-build contract for the player fragment.
         */
        final class PlayerUIFragmentSubcomponentBuilder extends PlayerUIFragmentSubcomponent.Builder {
            private PlayerUIFragment playerUIFragment;

            @Override
            public PlayerUIFragmentSubcomponent build() {
                if (playerUIFragment == null) {
                    throw new IllegalStateException(PlayerUIFragment.class.getCanonicalName() + " must be set");
                }
                return new PlayerUIFragmentSubcomponentImpl(this);
            }

            @Override
            public void seedInstance(PlayerUIFragment instance) {
                this.playerUIFragment = Preconditions.checkNotNull(instance);
            }
        }

        /**
         * Runs initialize here so the nested builder providers exist before any injection reads
         * the fragment map.
         */
        private PlayerUIActivitySubcomponentImpl(PlayerUIActivitySubcomponentBuilder builder) {
            initialize(builder);
        }

        /**
         * Builds the seven-entry dispatcher on each injection of a PlayerUIActivity.
         */
        private DispatchingAndroidInjector<Fragment> supportFragmentInjector() {
            return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(supportFragmentInjectorMap());
        }

        @Override
        public void inject(PlayerUIActivity arg0) {
            injectPlayerUIActivity(arg0);
        }
    }

    /**
     * Seed-then-build contract for PlayerUIActivity.
     */
    final class PlayerUIActivitySubcomponentBuilder extends PlayerUIActivitySubcomponent.Builder {
        private PlayerUIActivity playerUIActivity;

        @Override
        public PlayerUIActivitySubcomponent build() {
            if (playerUIActivity == null) {
                throw new IllegalStateException(PlayerUIActivity.class.getCanonicalName() + " must be set");
            }
            return new PlayerUIActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(PlayerUIActivity instance) {
            this.playerUIActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Registered for TrackInfoActivity, but it fills no field.
     */
    private final class TrackInfoActivitySubcomponentImpl implements TrackInfoActivitySubcomponent {
        private TrackInfoActivitySubcomponentImpl(TrackInfoActivitySubcomponentBuilder builder) {
        }

        /**
         * Returns at once; the activity keeps whatever state it already had.
         */
        @Override
        public void inject(TrackInfoActivity arg0) {
        }
    }

    /**
     * Seed-then-build contract; a missing activity still fails build even though injection does
     * nothing with it.
     */
    final class TrackInfoActivitySubcomponentBuilder extends TrackInfoActivitySubcomponent.Builder {
        private TrackInfoActivity trackInfoActivity;

        @Override
        public TrackInfoActivitySubcomponent build() {
            if (trackInfoActivity == null) {
                throw new IllegalStateException(TrackInfoActivity.class.getCanonicalName() + " must be set");
            }
            return new TrackInfoActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(TrackInfoActivity instance) {
            this.trackInfoActivity = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Child of the root component, reachable from the Tab, Album and PlayerUI activity maps, so a
     * song list in any of them is injected the same way.
     */
    private final class SongListFragmentSubcomponentImpl implements SongListFragmentSubcomponent {
        private SongListFragmentSubcomponentImpl(SongListFragmentSubcomponentBuilder builder) {
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        /**
         * One field, the song presenter, whose graph builds 3 MediaStoreQuery objects and makes 1
         * playlistDao call.
         */
        private SongListFragment injectSongListFragment(SongListFragment instance) {
            // Goes through the base fragment injector, so the field set is the one declared on the
            // shared fragment base.
            BaseFragmentMembersInjector.injectPresenter(instance, songPresenter());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        @Override
        public void inject(SongListFragment arg0) {
            injectSongListFragment(arg0);
        }
    }

    /**
     * Seed-then-build contract for SongListFragment.
     */
    final class SongListFragmentSubcomponentBuilder extends SongListFragmentSubcomponent.Builder {
        private SongListFragment songListFragment;

        @Override
        public SongListFragmentSubcomponent build() {
            if (songListFragment == null) {
                throw new IllegalStateException(SongListFragment.class.getCanonicalName() + " must be set");
            }
            return new SongListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(SongListFragment instance) {
            this.songListFragment = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same graph as the song list: one song presenter with its own selector and three sources.
     */
    private final class RecentFragmentSubcomponentImpl implements RecentFragmentSubcomponent {
        private RecentFragmentSubcomponentImpl(RecentFragmentSubcomponentBuilder builder) {
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        /**
         * The recent-items fragment gets a SongPresenter; nothing in this subcomponent sets
         * anything specific to recent items.
         */
        private RecentFragment injectRecentFragment(RecentFragment instance) {
            BaseFragmentMembersInjector.injectPresenter(instance, songPresenter());
            return instance;
        }

        @Override
        public void inject(RecentFragment arg0) {
            injectRecentFragment(arg0);
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }
    }

    /**
     * Seed-then-build contract for RecentFragment.
     */
    final class RecentFragmentSubcomponentBuilder extends RecentFragmentSubcomponent.Builder {
        private RecentFragment recentFragment;

        @Override
        public RecentFragmentSubcomponent build() {
            if (recentFragment == null) {
                throw new IllegalStateException(RecentFragment.class.getCanonicalName() + " must be set");
            }
            return new RecentFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(RecentFragment instance) {
            this.recentFragment = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same one-presenter graph as the song list and recent fragments.
     */
    private final class FavoritesFragmentSubcomponentImpl implements FavoritesFragmentSubcomponent {
        private FavoritesFragmentSubcomponentImpl(FavoritesFragmentSubcomponentBuilder builder) {
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private SongPresenter songPresenter() {
            SongPresenter songPresenter = SongPresenterFactory.create();
            injectSongPresenter(songPresenter);
            return songPresenter;
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        /**
         * Favorites get a SongPresenter with its own selector; no DAO is passed directly to the
         * fragment.
         */
        private FavoritesFragment injectFavoritesFragment(FavoritesFragment instance) {
            BaseFragmentMembersInjector.injectPresenter(instance, songPresenter());
            return instance;
        }

        @Override
        public void inject(FavoritesFragment arg0) {
            injectFavoritesFragment(arg0);
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        private SongPresenter injectSongPresenter(SongPresenter instance) {
            SongPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }
    }

    /**
     * Seed-then-build contract for FavoritesFragment.
     */
    final class FavoritesFragmentSubcomponentBuilder extends FavoritesFragmentSubcomponent.Builder {
        private FavoritesFragment favoritesFragment;

        @Override
        public FavoritesFragmentSubcomponent build() {
            if (favoritesFragment == null) {
                throw new IllegalStateException(FavoritesFragment.class.getCanonicalName() + " must be set");
            }
            return new FavoritesFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(FavoritesFragment instance) {
            this.favoritesFragment = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Gives the artist list an AlbumPresenter, not a song presenter, still backed by a full
     * three-source selector.
     */
    private final class ArtistListFragmentSubcomponentImpl implements ArtistListFragmentSubcomponent {
        private ArtistListFragmentSubcomponentImpl(ArtistListFragmentSubcomponentBuilder builder) {
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        /**
         * The album presenter is filled through its own injector but with the same selector graph
         * the song presenters use.
         */
        private AlbumPresenter injectAlbumPresenter(AlbumPresenter instance) {
            AlbumPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }

        /**
         * The base fragment field receives an AlbumPresenter here, while the song fragments get a
         * SongPresenter under the same injector call.
         */
        private ArtistListFragment injectArtistListFragment(ArtistListFragment instance) {
            BaseFragmentMembersInjector.injectPresenter(instance, albumPresenter());
            return instance;
        }

        /**
         * Factory-create then inject, giving 3 MediaStoreQuery objects and 1 playlistDao call per
         * artist-list injection.
         */
        private AlbumPresenter albumPresenter() {
            AlbumPresenter albumPresenter = AlbumPresenterFactory.create();
            injectAlbumPresenter(albumPresenter);
            return albumPresenter;
        }

        @Override
        public void inject(ArtistListFragment arg0) {
            injectArtistListFragment(arg0);
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }
    }

    /**
     * Seed-then-build contract for ArtistListFragment.
     */
    final class ArtistListFragmentSubcomponentBuilder extends ArtistListFragmentSubcomponent.Builder {
        private ArtistListFragment artistListFragment;

        @Override
        public ArtistListFragmentSubcomponent build() {
            if (artistListFragment == null) {
                throw new IllegalStateException(ArtistListFragment.class.getCanonicalName() + " must be set");
            }
            return new ArtistListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(ArtistListFragment instance) {
            this.artistListFragment = Preconditions.checkNotNull(instance);
        }
    }

    /**
     * Same album-presenter graph as the artist list, through its own private copies of the factory
     * methods.
     */
    private final class AlbumListFragmentSubcomponentImpl implements AlbumListFragmentSubcomponent {
        private AlbumListFragmentSubcomponentImpl(AlbumListFragmentSubcomponentBuilder builder) {
        }

        private AlbumDataSource albumDataSource() {
            AlbumDataSource albumDataSource = AlbumDataSource_Factory.create();
            injectAlbumDataSource(albumDataSource);
            return albumDataSource;
        }

        private ArtistDataSource artistDataSource() {
            ArtistDataSource artistDataSource = ArtistDataSource_Factory.create();
            injectArtistDataSource(artistDataSource);
            return artistDataSource;
        }

        private DataSourceSelector dataSourceSelector() {
            DataSourceSelector dataSourceSelector = DataSourceSelector_Factory.create();
            injectDataSourceSelector(dataSourceSelector);
            return dataSourceSelector;
        }

        private MediaStoreQuery mediaStoreQuery() {
            return new MediaStoreQuery(context.get());
        }

        private SongDataSource songDataSource() {
            SongDataSource songDataSource = SongDataSource_Factory.create();
            injectSongDataSource(songDataSource);
            return songDataSource;
        }

        /**
         * The single field set is the base fragment presenter, an AlbumPresenter for this
         * fragment.
         */
        private AlbumListFragment injectAlbumListFragment(AlbumListFragment instance) {
            BaseFragmentMembersInjector.injectPresenter(instance, albumPresenter());
            return instance;
        }

        /**
         * A new presenter and selector for each injection, so two album lists never share data
         * sources.
         */
        private AlbumPresenter albumPresenter() {
            AlbumPresenter albumPresenter = AlbumPresenterFactory.create();
            injectAlbumPresenter(albumPresenter);
            return albumPresenter;
        }

        @Override
        public void inject(AlbumListFragment arg0) {
            injectAlbumListFragment(arg0);
        }

        private SongDataSource injectSongDataSource(SongDataSource instance) {
            SongDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            SongDataSource_MembersInjector.injectMediaLoader(instance, playlistDao());
            return instance;
        }

        private AlbumDataSource injectAlbumDataSource(AlbumDataSource instance) {
            AlbumDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private ArtistDataSource injectArtistDataSource(ArtistDataSource instance) {
            ArtistDataSource_MembersInjector.injectMediaQuery(instance, mediaStoreQuery());
            return instance;
        }

        private DataSourceSelector injectDataSourceSelector(DataSourceSelector instance) {
            DataSourceSelector_MembersInjector.injectSongDataSource(instance, songDataSource());
            DataSourceSelector_MembersInjector.injectAlbumDataSource(instance, albumDataSource());
            DataSourceSelector_MembersInjector.injectArtistDataSource(instance, artistDataSource());
            return instance;
        }

        /**
         * Fills the album presenter's data source with a new selector, built as song, album and
         * artist sources in that order.
         */
        private AlbumPresenter injectAlbumPresenter(AlbumPresenter instance) {
            AlbumPresenterInjector.injectDataSource(instance, dataSourceSelector());
            return instance;
        }
    }

    /**
     * Seed-then-build contract for AlbumListFragment; null is rejected on seeding and a missing
     * seed fails build.
     */
    final class AlbumListFragmentSubcomponentBuilder extends AlbumListFragmentSubcomponent.Builder {
        private AlbumListFragment albumListFragment;

        @Override
        public AlbumListFragmentSubcomponent build() {
            if (albumListFragment == null) {
                throw new IllegalStateException(AlbumListFragment.class.getCanonicalName() + " must be set");
            }
            return new AlbumListFragmentSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(AlbumListFragment instance) {
            this.albumListFragment = Preconditions.checkNotNull(instance);
        }
    }
}
