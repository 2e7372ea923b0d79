/*
 * Serializable login record holding the user, the user's extended data and an array of watches,
 * each marked with DatabaseField. getAllWatch returns the stored array itself, while getWatch
 * builds a new array of only the watches whose isDelete() is false.
 */
package cn.zalvelio.www.ezonrunning.migrate.entity;

import cn.zalvelio.www.ezonrunning.migrate.db.utils.DatabaseField;

import com.zalvelio.sportwatch.entity.UserEntity;
import com.zalvelio.sportwatch.entity.UserExtend;
import com.zalvelio.sportwatch.entity.WatchEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 登录实体
 */
public class LoginEntity  implements Serializable{


    /**
     * Fixed so that serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -1788153102682474723L;

    public static final String LOGIN_ENTITY_ID = "ghostLoginEntity";

    /**
     * Every instance starts with this same constant id, so unless setId is called all instances
     * share one key.
     */
    @DatabaseField(id = true, canBeNull = false)
    private String id = LOGIN_ENTITY_ID;
    @DatabaseField
    private WatchEntity watch[];
    @DatabaseField
    private UserEntity user;
    @DatabaseField
    private UserExtend userExtend;

    // 获取所有手环数组（包括已删除的）
    public WatchEntity[] getAllWatch() {
        return this.watch;
    }

    public String getId() {
        return id;
    }

    public UserEntity getUser() {
        return user;
    }

    public UserExtend getUserExtend() {
        return userExtend;
    }

    // 获取未删除的手环列表
    public WatchEntity[] getWatch() {

        // Precondition: watch must be set and hold no null elements, or this loop throws
        // NullPointerException. Order is kept: for watches A, B, C with B deleted the result is
        // [A, C]; if all are deleted the result is an empty array, not null.
        List<WatchEntity> list = new ArrayList<WatchEntity>();
        for (int i = 0; i < watch.length; i++) {
            if (watch[i].isDelete() == false) {
                list.add(watch[i]);
            }
        }

        WatchEntity wtable[] = new WatchEntity[list.size()];
        list.toArray(wtable);
        return wtable;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setUserExtend(UserExtend userExtend) {
        this.userExtend = userExtend;
    }

    public void setWatch(WatchEntity[] watch) {
        this.watch = watch;
    }

    @Override
    public String toString() {
        return "LoginEntity{" +
                "id='" + id + '\'' +
                ", watch=" + Arrays.toString(watch) +
                ", user=" + user +
                ", userExtend=" + userExtend +
                '}';
    }
}
