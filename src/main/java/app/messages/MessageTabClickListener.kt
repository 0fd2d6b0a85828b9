package app.messages

/**
 * A message tab chip (ClickDispatcher action 11): [adapter] is the tab strip whose tab listener
 * holds the messages screen.
 */
class MessageTabClickListener(val adapter: TabAdapter?) {

    /** The tab strip and the listener told about a picked tab. */
    class TabAdapter(val tabListener: TabListener?)

    /** Hands a picked tab to the messages screen [fragment]. */
    class TabListener(val fragment: MessagesFragment)
}
