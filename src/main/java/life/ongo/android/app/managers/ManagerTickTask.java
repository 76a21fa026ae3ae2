package life.ongo.android.app.managers;

import java.util.TimerTask;

public final class ManagerTickTask extends TimerTask {

    public final TickingManager manager;

    public ManagerTickTask(TickingManager tickingManager) {
        super();
        this.manager = tickingManager;
    }

    @Override
    public final void run() {
        TickingManager $this$run = this.manager;
        // Counts one second per run, which holds only if the timer is scheduled every 1000 ms.
        // Runs on the Timer's thread.
        $this$run.elapsedSeconds += 1.0;
        $this$run.onTick();
    }
}
