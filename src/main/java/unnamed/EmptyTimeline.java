/*
 * Timeline with no windows and no periods: both counts are 0, so no index is valid and every
 * index-based getter throws IndexOutOfBoundsException.
 */
package unnamed;

public final class EmptyTimeline extends Timeline {

  @Override
  public final int getWindowCount() {
    return 0;
  }

  @Override
  public final Window getWindow(int windowIndex, Window window, long defaultPositionUs) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getPeriodCount() {
    return 0;
  }

  @Override
  public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
    throw new IndexOutOfBoundsException();
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // No uid can match, so any uid maps to -1.
    return -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    throw new IndexOutOfBoundsException();
  }
}
