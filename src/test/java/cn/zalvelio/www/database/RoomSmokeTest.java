package cn.zalvelio.www.database;

import static org.junit.Assert.assertEquals;

import cn.zalvelio.www.database.app.AppContextHolder;
import cn.zalvelio.www.database.entity.HeartRateEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomSmokeTest {
    @Test
    public void opensAndStores() throws Exception {
        AppContextHolder h = DbTestSupport.freshDatabase();
        HeartRateEntity e = new HeartRateEntity();
        e.setFlowId("f1"); e.setTime(10L); e.setValue(120);
        h.database().getHeartRateDao().insert(e);
        assertEquals(1, h.database().getHeartRateDao().getBetween("f1", 0, 100).size());
    }
}
