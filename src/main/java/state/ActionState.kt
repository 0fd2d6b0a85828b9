package state

/** A shared flag that blocks an action while a list change is pending. */
class ActionState {
    @Volatile
    var blocked: Boolean = false
}
