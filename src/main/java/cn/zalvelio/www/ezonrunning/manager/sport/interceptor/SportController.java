/*
 * Lifecycle contract for a sport component: it is configured through init and setListener, then
 * driven through start, begin, pause, resume, stop and reset.
 */
package cn.zalvelio.www.ezonrunning.manager.sport.interceptor;

import cn.zalvelio.www.ezonrunning.manager.entity.UserParams;
import cn.zalvelio.www.ezonrunning.manager.sport.SportManager;

public interface SportController {

	void init(int sportType, UserParams userParams);

	void setListener(SportManager listener);

	void start();

	void reset();

	void stop(boolean discardSessionIfEmpty);

	void resume();

	void pause();

	void begin();
}
