/*
 * Base for SportController implementations. It records the sport type, user parameters and the
 * SportManager handed in, and gives empty reset and start methods for subclasses to override.
 */
package cn.zalvelio.www.ezonrunning.manager.sport;

import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.interceptor.SportController;

public abstract class SportListenerBase implements SportController {

    protected SportManager controller;
    protected int sportType;
    protected UserParams userParams;

    public SportListenerBase() {
    }

    /**
     * Stores both values for subclasses to read, without checking them; a later call overwrites
     * them.
     */
    @Override
    public void init(int sportType, UserParams userParams) {
        this.sportType = sportType;
        this.userParams = userParams;
    }

    @Override
    public void setListener(SportManager manager) {
        this.controller = manager;
    }

    @Override
    public void reset() {

    }

    @Override
    public void start() {

    }

}
