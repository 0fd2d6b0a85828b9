package app.messages

/** The star (save) button of a message row of [fragment] (ClickDispatcher action 12). */
class MessageStarListener(val fragment: MessagesFragment)
