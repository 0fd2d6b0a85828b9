package app.response

/** An action a dialog or sheet runs on the user's request (e.g. retry after a lost connection). */
interface ActionRunnable : Runnable
