package app.callbacks;

import clicks.ClickSession;

/**
 * Holds a mutable session that is null until assigned.
 */
public final class SessionHolder {
  public ClickSession session;
  public static final int defaultMode = 0;
  /** The shared holder (AppHelpers.sharedSession makes it on first use). */
  public static SessionHolder instance;
  /** Whether the shared session is in use. */
  public boolean enabled;
}
