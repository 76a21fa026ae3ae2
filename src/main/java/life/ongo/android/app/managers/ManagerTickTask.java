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
        RunTrackerManager $this$run = this.manager;
        // Counts one second per run, which holds only if the timer is scheduled every 1000 ms.
        // Runs on the Timer's thread.
        $this$run.setSecondsElapsed($this$run.getSecondsElapsed() + 1.0);
        $this$run.onTick();
    }
}
