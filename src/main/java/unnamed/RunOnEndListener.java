package unnamed;

/**
 * A callback that runs the given task on its end event and ignores all other events.
 */
public final class RunOnEndListener implements TransitionCallback {

  public final Runnable runnable;

  public RunOnEndListener(Runnable runnable) {
    this.runnable = runnable;
  }

  @Override
  public void onStart() {}

  @Override
  public void onCancel() {}

  @Override
  public void onPause(TransitionHandle transition) {}

  @Override
  public void onResume(TransitionHandle transition) {}

  @Override
  public void onEnd(TransitionHandle transition) {
    // Only the end event runs the task, once for each end delivered; start, cancel, pause and
    // resume do nothing.
    runnable.run();
  }
}
