package clicks

/** A user's session as SessionHolder keeps it for the shared click handling; none until one is assigned. */
class ClickSession
