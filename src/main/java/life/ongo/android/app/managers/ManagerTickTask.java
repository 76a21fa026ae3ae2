/*
 * Timer task that adds one to the manager's elapsed seconds on each run and then calls its onTick.
 */
package life.ongo.android.app.managers;

import java.util.TimerTask;

public final class ManagerTickTask extends TimerTask {

    public final RunTrackerManager manager;

    public ManagerTickTask(RunTrackerManager tickingManager) {
        super();
        this.manager = tickingManager;
    }

    @Override
    public final void run() {
        // The count is raised before onTick runs, so the tick sees the new value, for example 4.0
        // instead of 3.0.
        this.manager.setSecondsElapsed(this.manager.getSecondsElapsed() + 1.0);
        this.manager.onTick();
    }
}
