package alarm

/** Holds an alarm's record; its class loader reads the alarm's PendingIntent. */
class AlarmHolder(val record: AlarmRecord?)
