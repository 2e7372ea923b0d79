/*
 * Robolectric tests that store devices, comments, ads, ad show counts and device sync logs, then
 * check what the stores return. Before each test, setUp resets the shared holder onto a deleted
 * database file, so every count asserted starts from no rows. Most stores are created with new;
 * the comment DAO is taken from the holder's database, which is why the holder is kept in a field.
 */
package cn.zalvelio.www.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.dao.AdDao;
import cn.zalvelio.www.database.dao.AdShowDao;
import cn.zalvelio.www.database.dao.DeviceDao;
import cn.zalvelio.www.database.dao.DeviceSyncDao;
import cn.zalvelio.www.database.dao.sport.CommentDao;
import cn.zalvelio.www.database.entity.AdEntity;
import cn.zalvelio.www.database.entity.AdShowEntity;
import cn.zalvelio.www.database.entity.CommentEntity;
import cn.zalvelio.www.database.entity.DeviceEntity;
import cn.zalvelio.www.database.entity.log.DeviceSyncEntity;

/** Devices, comments, ads and sync logs. */
@RunWith(RobolectricTestRunner.class)
public class AppRecordsStoreTest {
    private AppContextHolder holder;

    @Before
    public void setUp() throws Exception {
        // freshDatabase closes any open database, builds a new holder and deletes the database
        // file, so rows from an earlier test cannot change the counts below.
        holder = DbTestSupport.freshDatabase();
    }

    /**
     * Every device belongs to user u1 and is named type-uuid, so device("watch", "a") is named
     * "watch-a".
     */
    private static DeviceEntity device(String type, String uuid) {
        DeviceEntity d = new DeviceEntity();
        d.setType(type); d.setUuid(uuid); d.setUserId("u1"); d.setName(type + "-" + uuid);
        return d;
    }

    @Test
    public void deviceListReplacedByTheNewOne() {
        DeviceDao dao = new DeviceDao();
        dao.saveDevices("u1", Arrays.asList(device("watch", "a"), device("scale", "b")));
        assertEquals(2, dao.getDevices("u1").size());
        // Saving one device after two leaves one, not three, so saveDevices replaces the user's
        // whole list rather than appending.
        dao.saveDevices("u1", Arrays.asList(device("watch", "a")));
        assertEquals(1, dao.getDevices("u1").size());
        // no user: nothing is written
        dao.saveDevices(null, Arrays.asList(device("band", "c")));
        // The u1 list still has its one device, so a null user neither writes nor clears any other
        // user's list.
        assertEquals(1, dao.getDevices("u1").size());
    }

    @Test
    public void commentsByMovement() {
        CommentDao dao = holder.database().getCommentDao();
        CommentEntity c1 = new CommentEntity();
        // c1 is the only unread comment (isRead 0) and has the older update time, 5 against c2's
        // 9.
        c1.setUserId("u1"); c1.setMovementId(11L); c1.setIsRead(0); c1.setComment("nice"); c1.setUpdateTime(5L);
        CommentEntity c2 = new CommentEntity();
        c2.setUserId("u1"); c2.setMovementId(12L); c2.setIsRead(1); c2.setComment("ok"); c2.setUpdateTime(9L);
        dao.insert(c1, c2);
        // The movement id is stored as the long 11 but looked up with the string "11".
        assertEquals("nice", dao.getByMovementId("11").getComment());
        assertEquals(Arrays.asList(11L), dao.getUnreadMovementIds("u1"));
        // The latest update time is c2's 9, not the first inserted row's 5.
        assertEquals(9L, dao.getLatestUpdateTime("u1"));
    }

    @Test
    public void adsAndTheirShowCounts() {
        AdDao ads = new AdDao();
        // Two ads with ids 1 and 2 are saved together, and getCurrentAd is expected to return id
        // 1.
        ads.saveAds(Arrays.asList(
                new AdEntity(1, 0, 1, "url1", "t1", "c1", "p1", "m1", "20000101000000", "29991231000000", 3, 1, 1, 0, ""),
                new AdEntity(2, 3, 1, "url2", "t2", "c2", "p2", "m2", "20000101000000", "29991231000000", 3, 1, 1, 0, "")));
        assertEquals(1, ads.getCurrentAd().getId());
        AdShowDao shows = new AdShowDao();
        shows.saveAdShow(new AdShowEntity(1, 100L, 1));
        shows.saveAdShow(new AdShowEntity(1, 200L, 2));
        // Two shows are saved for ad 1, and the show number read back is the later one, 2.
        assertEquals(2, shows.getAdShow(1).getShowNum());
        // No show was saved for ad 2, so the lookup returns null rather than an empty entity.
        assertNull(shows.getAdShow(2));
    }

    @Test
    public void syncLogsSavedAndDeletedById() {
        DeviceSyncDao dao = new DeviceSyncDao();
        // Three logs for u1, with create times 0 to 2 and durations 100 to 102.
        for (int i = 0; i < 3; i++) {
            DeviceSyncEntity e = new DeviceSyncEntity();
            e.setSyncType("sync"); e.setSyncStatus("ok"); e.setSyncDuration(100 + i); e.setDeviceType("watch");
            e.setDeviceFmVersion("V1"); e.setAppVersion("1.0"); e.setPhoneName("Android"); e.setUserId("u1");
            e.setCreateTime(i);
            dao.saveDeviceSync(e);
        }
        assertEquals(3, dao.getDeviceSyncs("u1").size());
        // Ids are assigned on save, so the id to delete is read back from a stored row.
        dao.deleteDeviceSyncs(Arrays.asList(dao.getDeviceSyncs("u1").get(0).getId()));
        assertEquals(2, dao.getDeviceSyncs("u1").size());
    }
}
