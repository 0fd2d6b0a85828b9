package adapter

/** Base of the delegates that each handle one kind of row in a delegate-driven list. */
abstract class ItemViewDelegate
