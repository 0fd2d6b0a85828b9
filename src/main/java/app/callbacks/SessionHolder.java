package app.callbacks;

import clicks.ClickSession;

/**
 * Holds a mutable session that is null until assigned.
 */
public final class SessionHolder {
  public ClickSession session;
  public static final int defaultMode = 0;
}
